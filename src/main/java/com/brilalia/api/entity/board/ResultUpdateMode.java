/*
 * How results trigger recalculation: full, simple or none.
 */
package com.brilalia.api.entity.board;

public enum ResultUpdateMode {
    full_recalc,
    simple_recalc,
    no_recalc
}
