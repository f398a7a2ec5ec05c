/*
 * Checks every body form in all four rotations: the 3x3 is-flags give the set of filled cells, and
 * the rectangles from getFinalForm are expanded into the cells they cover. The two sets must
 * match, and the number of covered cells, with repeats counted, must equal getNbCase, so
 * overlapping rectangles fail even when the sets agree. For example, a rectangle at 0,0 of width 2
 * and height 1 covers "0,0" and "1,0".
 */
package com.lorriren.hypermeganoah.common;

import static org.junit.Assert.assertEquals;

import com.lorriren.hypermeganoah.app.utils.Rectangle;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The step-3 bodies: every form, in every rotation, is built from rectangles over exactly its cells. */
public class AbstractSpaceTest {

	private static final String[] FORMS = { AbstractSpace.SMALL_SQUARE_FORM, AbstractSpace.MEDIUM_SQUARE_FORM,
			AbstractSpace.L_EMPTY_TOP_RIGHT_FORM, AbstractSpace.L_EMPTY_TOP_LEFT_FORM,
			AbstractSpace.L_EMPTY_BOTTOM_LEFT_FORM, AbstractSpace.L_EMPTY_BOTTOM_RIGHT_FORM,
			AbstractSpace.DOUBLE_H_SQUARE_FORM, AbstractSpace.TRIPLE_H_SQUARE_FORM,
			AbstractSpace.DOUBLE_V_SQUARE_FORM, AbstractSpace.TRIPLE_V_SQUARE_FORM, AbstractSpace.ELEPHANT_FORM };

	@Test
	public void finalFormCoversExactlyTheFilledCells() {
		for (String form : FORMS) {
			// One object is taken through rotations 0 to 3, and each check reads the flags after
			// that setRotation call.
			AbstractSpace space = new AbstractSpace(form);
			for (int rotation = 0; rotation < 4; rotation++) {
				space.setRotation(rotation);
				Boolean[][] flags = { { space.is00, space.is01, space.is02 }, { space.is10, space.is11, space.is12 },
						{ space.is20, space.is21, space.is22 } };
				Set<String> filled = new HashSet<String>();
				for (int x = 0; x < 3; x++) {
					for (int y = 0; y < 3; y++) {
						// The flags are Boolean, so a null flag would throw on unboxing here
						// instead of counting as empty.
						if (flags[x][y]) filled.add(x + "," + y);
					}
				}
				Set<String> covered = new HashSet<String>();
				int cells = 0;
				for (Rectangle r : space.getFinalForm()) {
					for (int x = r.x; x < r.x + r.width; x++) {
						for (int y = r.y; y < r.y + r.height; y++) {
							covered.add(x + "," + y);
							cells++;
						}
					}
				}
				assertEquals(form + " " + rotation, filled, covered);
				assertEquals(form + " " + rotation, space.getNbCase(), cells);
			}
		}
	}
}
