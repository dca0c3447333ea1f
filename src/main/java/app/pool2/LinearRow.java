/*
 * Holds one linear equation, variable = constant + Σ coefficient·term, where variable is the row's
 * pivot (0 when null) and the terms live in a RowVariables list. Rows are filled by createRowLower
 * or createRowGreater, re-solved for a new pivot with pivot, and simplified by substituting other
 * rows or folding in variables whose value is final. When the terms run out, substituteRow and
 * removeVariable set done and flag the GroupRunnable system.
 */
package app.pool2;

import androidx.constraintlayout.core.SolverVariable$Type;

import java.util.ArrayList;

import app.tasks.UrlBuilder;

import cache.ComponentLoadListener;

public class LinearRow {
    
    /**
     * When pivot replaces this variable, the old variable's pivotRowIndex is reset to -1.
     */
    public UriRunnable variable = null;    // pivot
    
    public float constant = 0.0f;
    
    public final RowVariables variables;
    
    public final ArrayList pending = new ArrayList<>();
    
    /**
     * Set once substitution or removal leaves the row with no terms; nothing here resets it.
     */
    public boolean done = false;
    
    /**
     * Writes 0 = bias − variableToSet + variableA + variableB. A negative bias is stored as its
     * absolute value with every sign flipped, so bias −3 gives 0 = 3 + variableToSet − variableA −
     * variableB. A zero bias leaves constant as it was.
     */
    public final void createRowLower(UriRunnable variableToSet, UriRunnable variableA, UriRunnable variableB, int bias) {
        int multiplier = 1;
        if (bias != 0) {
            if (bias < 0) {
                bias = -bias;
                multiplier = -1;
            }
            constant = bias;
        }
        if (multiplier == 1) {
            variables.putCoefficient(variableToSet, -1F);
            variables.putCoefficient(variableA, 1F);
            variables.putCoefficient(variableB, 1F);
        } else {
            variables.putCoefficient(variableToSet, 1F);
            variables.putCoefficient(variableA, -1F);
            variables.putCoefficient(variableB, -1F);
        }
    }
    
    /**
     * Like createRowLower, except that variableB takes the opposite sign: 0 = bias − variableToSet
     * + variableA − variableB for a non-negative bias.
     */
    public final void createRowGreater(UriRunnable variableToSet, UriRunnable variableA, UriRunnable variableB, int bias) {
        int multiplier = 1;
        if (bias != 0) {
            if (bias < 0) {
                bias = -bias;
                multiplier = -1;
            }
            constant = bias;
        }
        if (multiplier == 1) {

            variables.putCoefficient(variableToSet, -1F);
            variables.putCoefficient(variableA, 1F);
            variables.putCoefficient(variableB, -1F);
        } else {

            variables.putCoefficient(variableToSet, 1F);
            variables.putCoefficient(variableA, -1F);
            variables.putCoefficient(variableB, 1F);
        }
    }
    
    /**
     * Adds the results of two createErrorVariable(index) calls, the first with coefficient 1 and
     * the second with −1.
     */
    public final void addError(GroupRunnable system, int index) {
        variables.putCoefficient(system.createErrorVariable(index), 1.0F);
        variables.putCoefficient(system.createErrorVariable(index), -1.0F);
    }
    
    @Override
    public String toString() {
        // Renders, for example, x = 2.0 - y + 3.0 z: the constant comes first when nonzero, unit
        // coefficients print bare, negative terms get a minus sign, and 0.0 is appended when no
        // term printed.
        String str = UrlBuilder.concat(variable == null ? "0" : "" + variable, " = ");
        float coefficient = 0.0F;
        boolean hasTerm = false;
        if (constant != 0.0F) {
            str = UrlBuilder.newBuilder(str).append(constant).toString();
            hasTerm = true;
        }

        int variableCount = variables.getCount();
        for(int i = 0; i < variableCount; ++i) {
            UriRunnable term = variables.getVariable(i);
            if (term != null) {
                coefficient = variables.getCoefficientAt(i);
                if (coefficient != 0.0F) {
                    String termName = term.toString();
                    if (coefficient < 0.0F) {
                        if (hasTerm) {
                            str = UrlBuilder.concat(str, " - ");
                            coefficient = -coefficient;
                        } else {
                            str = UrlBuilder.concat(str, "- ");
                            coefficient = -coefficient;
                        }
                    } else if (hasTerm) {
                        str = UrlBuilder.concat(str, " + ");
                    } else {
                        hasTerm = true;
                    }

                    if (coefficient == 1.0F) {
                        str = UrlBuilder.concat(str, termName);
                    } else {
                        str = str + coefficient + " " + termName;
                    }

                    hasTerm = true;
                }
            }
        }

        if (!hasTerm) {
            str = UrlBuilder.concat(str, "0.0");
        }
        return str;
    }
    
    /**
     * Re-solves the row for variable: the old pivot re-enters the terms with −1, then variable is
     * removed and everything is divided by minus its coefficient. For example, x = 5 + 2y pivoted
     * on y becomes y = −2.5 + 0.5x.
     */
    public final void pivot(UriRunnable variable) {
        UriRunnable pivot = this.variable;
        if (pivot != null) {
            variables.putCoefficient(this.variable, -1.0F);
            this.variable.pivotRowIndex = -1;
            this.variable = null;
        }
        float coefficient = variables.remove(variable, true) * -1.0F;
        this.variable = variable;
        if (coefficient != 1.0F) {
            constant /= coefficient;
            variables.divide(coefficient);
        }
    }
    
    public UriRunnable pickPivot(boolean[] excluded) {
        return pickPivotExcluding(excluded, null);
    }
    
    /**
     * Picks the SLACK or ERROR term with the most negative coefficient, skipping ids marked in
     * excluded and the given pivot, and returns null when none qualifies. With a slack at −1 and
     * an error at −3, the error term wins.
     */
    public final UriRunnable pickPivotExcluding(boolean[] excluded, UriRunnable pivot) {
        UriRunnable variable = null;
        int variableCount = variables.getCount();
        float minCoefficient = 0.0F;

        for(int i = 0; i < variableCount; ++i) {
            float coefficient = variables.getCoefficientAt(i);
            if (coefficient < 0.0F) {
                UriRunnable candidate = variables.getVariable(i);
                if ((excluded == null || !excluded[candidate.id]) && candidate != pivot) {
                    SolverVariable$Type type = candidate.type;
                    if (type == SolverVariable$Type.SLACK || type == SolverVariable$Type.ERROR) {
                        if (coefficient < minCoefficient) {
                            minCoefficient = coefficient;
                            variable = candidate;
                        }
                    }
                }
            }
        }

        return variable;
    }
    
    /**
     * Replaces row.variable here with row's expression: with this a = 1 + 2b and row b = 3 + c,
     * the result is a = 7 + 2c.
     */
    public void substituteRow(GroupRunnable system, LinearRow row, boolean removeFromRow) {
        float multiplier = variables.substituteVariable(row, removeFromRow);
        constant += row.constant * multiplier;
        if (removeFromRow) {
            row.variable.removeFromRow(this);
        }

        // Here only a pivoted row is marked done, whereas removeVariable marks any row whose terms
        // run out.
        if (variable != null && variables.getCount() == 0) {
            done = true;
            system.hasEmptyRows = true;
        }

    }
    
    public final void removeVariable(GroupRunnable system, UriRunnable variable, boolean removeFromRow) {
        // Only variables holding a final value are folded in; for example, coefficient 2 with
        // computedValue 4 raises constant by 8.
        if (variable == null || !variable.isFinalValue) return;

        float coefficient = 0.0F;
        coefficient = variables.getCoefficient(variable);
        constant += coefficient * variable.computedValue;
        variables.remove(variable, removeFromRow);
        if (removeFromRow) {
            variable.removeFromRow(this);
        }

        if (variables.getCount() == 0) {
            done = true;
            system.hasEmptyRows = true;
        }

    }
    
    /**
     * True only for 0 = 0 with no pivot and no terms.
     */
    public boolean isEmpty() {
        return variable == null && constant == 0.0F && variables.getCount() == 0;
    }
    
    public LinearRow(ComponentLoadListener cache) {
        variables = new RowVariables(this, cache);
    }
}
