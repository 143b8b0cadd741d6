/*
 * Holds a chain of two to four subtraction operands with their difference, and renders it as
 * question text. The constructors store the operands and compute the difference, leaving unused
 * operands null. getResult recomputes the difference while skipping nulls. toString hides the
 * result, while print hides one chosen operand, or falls back to toString for a null or unmatched
 * index.
 */
package com.oblabex.mathappslibrary.dif;

public class Dif {
    public static final String Q_MARK = "?";
    private Integer op1;
    private Integer op2;
    private Integer result;
    private Integer op3;
    private Integer op4;

    public Dif(Integer op1, Integer op2, Integer op3, Integer op4) {
        this.op1 = op1;
        this.op2 = op2;
        this.op3 = op3;
        this.op4 = op4;

        this.result = op1 - op2 - op3 - op4;
    }


    public Dif(Integer op1, Integer op2, Integer op3) {
        this.op1 = op1;
        this.op2 = op2;
        this.op3 = op3;

        this.result = op1 - op2 - op3;
    }

    public Dif(Integer op1, Integer op2) {
        this.op1 = op1;
        this.op2 = op2;

        this.result = op1 - op2;
    }

    /**
     * Recomputes from the operands instead of trusting the field, and writes the value back. This
     * also refreshes the result that print shows after the setters have changed operands.
     */
    int getResult() {
        result = op1;
        addOpToResult(op2);
        addOpToResult(op3);
        addOpToResult(op4);
        return result;
    }

    private void addOpToResult(Integer op) {
        if (op != null) {
            result -= op;
        }
    }


    /**
     * Hides the result, for example "9 - 3 - 4 = ?" for Dif(9, 3, 4); a negative first operand
     * shows as "(-5) - 3 = ?".
     */
    @Override
    public String toString() {
        return (getOpAsString(op1)
                + getNewOp(op2)
                + getNewOp(op3)
                + getNewOp(op4)
                + " = " + Q_MARK
        );
    }

    /**
     * Uses the stored result field, not getResult. For Dif(9, 3, 4), index 2 gives "9 - ? - 4 = 2"
     * and index 1 gives "? - 3 - 4 = 2". An index naming a null operand still places the ? there:
     * index 3 on Dif(9, 3) gives "9 - 3 - ? = 6".
     */
    public String print(Integer questMarkIndex) {
        if (questMarkIndex != null) {
            switch (questMarkIndex) {
                case 1:
                    return Q_MARK
                            + getNewOp(op2)
                            + getNewOp(op3)
                            + getNewOp(op4)
                            + " = " + result;
                case 2:
                    return getOpAsString(op1) + " - " + Q_MARK
                            + getNewOp(op3)
                            + getNewOp(op4)
                            + " = " + result;
                case 3:
                    return getOpAsString(op1)
                            + getNewOp(op2)
                            + " - " + Q_MARK
                            + getNewOp(op4)
                            + " = " + result;
                case 4:
                    return getOpAsString(op1)
                            + getNewOp(op2)
                            + getNewOp(op3)
                            + " - " + Q_MARK
                            + " = " + result;
            }
        }
        return this.toString();
    }

    /**
     * A null operand prints as nothing, which is how two- and three-operand questions render
     * without trailing terms.
     */
    private String getNewOp(Integer op) {
        return (op != null ? " - " + getOpAsString(op) : "");
    }


    /**
     * Takes an int, so a null Integer passed here throws NullPointerException on unboxing.
     * Negative values are wrapped in parentheses, so -5 prints as (-5).
     */
    private String getOpAsString(int op) {
        return (op >= 0 ? op + "" : "(" + op + ")");
    }


    Integer getOp1() {
        return op1;
    }

    void setOp1(Integer op1) {
        this.op1 = op1;
    }

    Integer getOp2() {
        return op2;
    }

    void setOp2(Integer op2) {
        this.op2 = op2;
    }

    Integer getOp3() {
        return op3;
    }

    void setOp3(Integer op3) {
        this.op3 = op3;
    }

    Integer getOp4() {
        return op4;
    }

    void setOp4(Integer op4) {
        this.op4 = op4;
    }

    void setResult(Integer result) {
        this.result = result;
    }
}
