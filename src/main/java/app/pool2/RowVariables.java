/*
 * Stores a row's terms as a singly linked list threaded through parallel arrays: each slot holds a
 * variable id and a coefficient, and nextIndices links slots from head, with −1 ending the list.
 * Every walk follows at most count links, and the index-based getters resolve ids through
 * variablePool.variablesById. putCoefficient and add link each new entry after the last visited
 * entry with a smaller id, so a list built only by them keeps ascending id order. Slots are handed
 * out sequentially via tail, freed ones are reused, and the arrays double when none is left.
 */
package app.pool2;

import java.util.Arrays;

import app.tasks.UrlBuilder;

import cache.ComponentLoadListener;

public final class RowVariables {
    
    /**
     * Number of linked entries; every traversal also uses it as its step limit.
     */
    public int count = 0;

    /**
     * Current array length, doubled on growth (8, 16, 32…).
     */
    public int capacity = 8;
    
    /**
     * Slots never used hold 0, not −1, so the free-slot scan finds only slots that remove has
     * marked.
     */
    public int[] variableIds = new int[capacity];
    
    /**
     * Slot of the next entry in list order, or −1 at the end.
     */
    public int[] nextIndices = new int[capacity];
    
    public float[] coefficients = new float[capacity];
    
    /**
     * Slot of the first entry, or −1 when the list is empty.
     */
    public int head = -1;
    
    /**
     * Highest slot handed out while filling sequentially; once isFull is set, it instead remembers
     * a slot freed by remove for the next insert to reuse.
     */
    public int tail = -1;
    
    public boolean isFull = false;
    
    public final LinearRow row;
    
    /**
     * Supplies the UriRunnable objects, looked up by id in its variablesById array.
     */
    public final ComponentLoadListener variablePool;
    
    public final boolean contains(UriRunnable variable) {
        int cur = head;
        if (cur == -1) {
            return false;
        }
        else {
            for (int i = 0; cur != -1 && i < count; ++i) {
                if (variableIds[cur] == variable.id) {
                    return true;
                }
                cur = nextIndices[cur];
            }
            return false;
        }
    }
    
    /**
     * LinearRow.pivot uses this to rescale every coefficient in one pass.
     */
    public final void divide(float value) {
        int cur = head;
        for (int i = 0; cur != -1 && i < count; ++i) {
            coefficients[cur] /= value;
            cur = nextIndices[cur];
        }
    }
    
    /**
     * Unlinks variable's entry and returns its coefficient, or 0 when it is absent; prev tracks
     * the preceding slot so the link can be bypassed. The freed slot is marked −1 and, once the
     * arrays are full, recorded in tail for reuse.
     */
    public final float remove(UriRunnable variable, boolean removeFromRow) {
        int cur = head;
        if (cur == -1) {
            return 0.0F;
        } else {
            int i = 0;
            boolean found = false;
            int prev = -1;
            int next = -1;

            for (i = 0; cur != -1 && i < count; ++i) {
                if (variableIds[cur] == variable.id) {
                    if (cur == head) {
                        head = nextIndices[cur];
                    } else {
                        nextIndices[prev] = nextIndices[cur];
                    }

                    // Row registration is dropped only on request, while usageCount and count
                    // always drop.
                    if (removeFromRow) {
                        variable.removeFromRow(row);
                    }

                    --variable.usageCount;
                    --count;
                    found = true;
                    break;
                }

                next = nextIndices[cur];
                prev = cur;
                cur = next;
            }

            if (found) {
                variableIds[cur] = -1;
                if (isFull) {
                    tail = cur;
                }
                return coefficients[cur];
            } else {
                return 0.0F;
            }
        }
    }
    
    /**
     * Sets rather than accumulates: an existing entry is overwritten, a zero coefficient removes
     * the entry, and a new variable is linked in id order.
     */
    public final void putCoefficient(UriRunnable variable, float coefficient) {
        if (coefficient == 0.0F) {
            remove(variable, true);
        } else {
            int first = head;
            // On an empty list, the first entry always goes into slot 0.
            if (first == -1) {
                head = 0;
                coefficients[head] = coefficient;
                variableIds[head] = variable.id;
                nextIndices[head] = -1;
                ++variable.usageCount;
                variable.addToRow(row);
                ++count;
                if (!isFull) {
                    ++tail;
                    if (tail >= variableIds.length) {
                        isFull = true;
                        tail = variableIds.length - 1;
                    }
                }

            } else {
                int visited = 0;
                int prevIndex = -1;
                
                int index;

                for (index = first; index != -1 && visited < count; ++visited) {
                    int id = variableIds[index];
                    int vid = variable.id;
                    if (id == vid) {
                        coefficients[index] = coefficient;
                        return;
                    }
                    // Remembers the last entry with a smaller id, so the new entry is linked right
                    // after it.
                    if (id < vid) {
                        prevIndex = index;
                    }
                    index = nextIndices[index];
                }
                
                // Pick a free slot: after the tail, the freed tail slot, or any empty slot
                if (!isFull) {
                    index = tail + 1;
                } else if (variableIds[tail] != -1) {
                    // The arrays are full and the tail slot is occupied, so pointing past the end
                    // forces the scan below.
                    index = variableIds.length;
                } else {
                    index = tail;
                }

                // Scans for a slot freed by remove only while there are fewer entries than slots.
                if (!(index < variableIds.length) && count < variableIds.length) {
                    for(int i = 0; i < variableIds.length; ++i) {
                        if (variableIds[i] == -1) {
                            index = i;
                            break;
                        }
                    }
                }

                // With no free slot, the arrays double and the first new slot is used: with
                // capacity 8 and 8 entries, the entry lands in slot 8, capacity becomes 16 and
                // tail ends at 8.
                if (!(index < variableIds.length)) {
                    index = variableIds.length;
                    capacity *= 2;
                    isFull = false;
                    tail = index - 1;
                    coefficients = Arrays.copyOf(coefficients, capacity);
                    variableIds = Arrays.copyOf(variableIds, capacity);
                    nextIndices = Arrays.copyOf(nextIndices, capacity);
                }

                variableIds[index] = variable.id;
                coefficients[index] = coefficient;
                // Splices the entry in after prevIndex, or makes it the new head when every
                // existing id is larger.
                if (prevIndex != -1) {
                    nextIndices[index] = nextIndices[prevIndex];
                    nextIndices[prevIndex] = index;
                } else {
                    nextIndices[index] = head;
                    head = index;
                }

                ++variable.usageCount;
                variable.addToRow(row);
                ++count;
                if (!isFull) {
                    ++tail;
                }

                // Once every slot is taken, later inserts go through the tail or scan path.
                if (count >= variableIds.length) {
                    isFull = true;
                }

                if (tail >= variableIds.length) {
                    isFull = true;
                    tail = variableIds.length - 1;
                }

            }
        }
    }
    
    @Override
    public final String toString() {
        int cur = head;
        String str = "";

        for(int i = 0; cur != -1 && i < count; cur = nextIndices[cur]) {
            str = UrlBuilder.concat(str, " -> ");
            // Each entry prints as " -> coefficient : variable", in list order.
            str = UrlBuilder.newBuilder(UrlBuilder.newBuilder(str).append(coefficients[cur]).append(" : ").toString()).append(((UriRunnable[]) variablePool.variablesById)[variableIds[cur]]).toString();
            ++i;
        }

        return str;
    }
    
    /**
     * Replaces linearRow's pivot here with its expression. The pivot's coefficient c is removed,
     * and each of linearRow's terms is added scaled by c, merging with existing terms; c is
     * returned so the caller can scale the constant. If the pivot is absent, c is 0, every scaled
     * add falls under the 0.001 threshold, and nothing changes.
     */
    public final float substituteVariable(LinearRow linearRow, boolean removeFromRow) {
        float value = getCoefficient(linearRow.variable);
        remove(linearRow.variable, removeFromRow);
        RowVariables otherRowVariables = linearRow.variables;
        int linearRowVariableCount = otherRowVariables.getCount();

        for(int i = 0; i < linearRowVariableCount; ++i) {
            UriRunnable nextVariable = otherRowVariables.getVariable(i);
            add(nextVariable,
                    otherRowVariables.getCoefficient(nextVariable) * value,
                    removeFromRow);
        }
        return value;
    }
    
    /**
     * The index is a position in list order, not an array slot, and the cost grows with it;
     * returns null when index is not below count.
     */
    public final UriRunnable getVariable(int index) {
        int _head = head;

        for(int i = 0; _head != -1 && i < count; ++i) {
            if (i == index) {
                return ((UriRunnable[]) variablePool.variablesById)[variableIds[_head]];
            }
            _head = nextIndices[_head];
        }
        return null;
    }

    
    /**
     * Returns 0 for a variable that is not in the list.
     */
    public final float getCoefficient(UriRunnable variable) {
        int cur = head;

        for (int i = 0; cur != -1 && i < count; cur = nextIndices[cur]) {
            if (variableIds[cur] == variable.id) {
                return coefficients[cur];
            }
            i++;
        }
        return 0.0F;
    }
    
    /**
     * Accumulates value into the variable's coefficient. Values within ±0.001 are ignored, and a
     * sum landing within ±0.001 is snapped to 0 and unlinked. For example, an existing 0.5 plus
     * −0.4995 leaves 0.0005, so the entry is dropped.
     */
    public final void add(UriRunnable variable, float value, boolean removeFromRow) {
        if (!(value > -0.001F) || !(value < 0.001F)) {
            int cur = head;
            if (cur == -1) {
                head = 0;
                coefficients[head] = value;
                variableIds[head] = variable.id;
                nextIndices[head] = -1;
                ++variable.usageCount;
                variable.addToRow(row);
                ++count;
                if (!isFull) {
                    ++tail;
                    if (tail >= variableIds.length) {
                        isFull = true;
                        tail = variableIds.length - 1;
                    }
                }

            } else {
                int i = 0;
                int prev = -1;
                
                for(; cur != -1 && i < count; cur = nextIndices[cur]) {
                    if (variableIds[cur] == variable.id) {
                        value += coefficients[cur];
                        if (value > -0.001F && value < 0.001F) {
                            value = 0.0F;
                        }

                        coefficients[cur] = value;
                        if (value == 0.0F) {
                            if (cur == head) {
                                head = nextIndices[cur];
                            } else {
                                nextIndices[prev] = nextIndices[cur];
                            }

                            if (removeFromRow) {
                                variable.removeFromRow(row);
                            }

                            if (isFull) {
                                tail = cur;
                            }

                            --variable.usageCount;
                            --count;
                        }

                        return;
                    }

                    if (variableIds[cur] < variable.id) {
                        prev = cur;
                    }

                    ++i;
                }

                // Same slot choice as in putCoefficient: the next sequential slot, the freed tail
                // slot, a scan, and finally growth.
                int next = tail + 1;
                if (isFull) {
                    if (variableIds[tail] != -1) {
                        next = variableIds.length;
                    } else {
                        next = tail;
                    }
                }

                if (!(next < variableIds.length) && count < variableIds.length) {
                    for(int j = 0; j < variableIds.length; ++j) {
                        if (variableIds[j] == -1) {
                            next = j;
                            break;
                        }
                    }
                }

                if (!(next < variableIds.length)) {
                    next = variableIds.length;
                    capacity *= 2;
                    isFull = false;
                    tail = next - 1;
                    coefficients = Arrays.copyOf(coefficients, capacity);
                    variableIds = Arrays.copyOf(variableIds, capacity);
                    nextIndices = Arrays.copyOf(nextIndices, capacity);
                }

                variableIds[next] = variable.id;
                coefficients[next] = value;
                if (prev != -1) {
                    nextIndices[next] = nextIndices[prev];
                    nextIndices[prev] = next;
                } else {
                    nextIndices[next] = head;
                    head = next;
                }

                ++variable.usageCount;
                variable.addToRow(row);
                ++count;
                if (!isFull) {
                    ++tail;
                }

                if (tail >= variableIds.length) {
                    isFull = true;
                    tail = variableIds.length - 1;
                }

            }
        }
    }
    
    public final int getCount() {
        return count;
    }
    
    /**
     * Detaches each linked variable from the row, then resets the list; slot contents stay in the
     * arrays, and the next insert starts again at slot 0.
     */
    public final void clear() {
        int cur = head;

        for(int i = 0; cur != -1 && i < count; ++i) {
            UriRunnable variable = ((UriRunnable[])variablePool.variablesById)[variableIds[cur]];
            if (variable != null) {
                variable.removeFromRow(row);
            }

            cur = nextIndices[cur];
        }

        head = -1;
        tail = -1;
        isFull = false;
        count = 0;
    }
    
    /**
     * Coefficient of the index-th entry in list order, or 0 when index is out of range.
     */
    public final float getCoefficientAt(int index) {
        int _head = head;

        for(int i = 0; _head != -1 && i < count; ++i) {
            if (i == index) {
                return coefficients[_head];
            }

            _head = nextIndices[_head];
        }

        return 0.0F;
    }

    /**
     * Flips the sign of every coefficient in place.
     */
    public final void negate() {
        int _head = head;

        for(int i = 0; _head != -1 && i < count; ++i) {
            coefficients[_head] *= -1.0F;
            _head = nextIndices[_head];
        }

    }

    /**
     * Starts with capacity 8 and an empty list, with head and tail both −1.
     */
    public RowVariables(LinearRow row, ComponentLoadListener variablePool) {
        this.row = row;
        this.variablePool = variablePool;
    }
    
}
