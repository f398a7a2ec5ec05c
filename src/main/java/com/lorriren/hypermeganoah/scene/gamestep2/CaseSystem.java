/*
 * Keeps a grid of w columns by 20 rows of cell states and places pieces whose occupied cells come
 * from the nine is00..is22 flags of an AbstractSpace, a 3x3 pattern set at column xx and row yy.
 * Each cell starts at -1; fill and setFull write 0 and active writes 1. The search methods raise
 * yy from 0 until _testSpaceAt passes. isValable and _ifSpaceAt then check the cells, while
 * testSpaceAt draws white or red crosses over them as actors of this group. setMat records points
 * that illuminateMat later flashes with white quads, each cell being 60 pixels.
 */
package com.lorriren.hypermeganoah.scene.gamestep2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorriren.hypermeganoah.app.utils.Bitmap;
import com.lorriren.hypermeganoah.app.utils.Point;
import com.lorriren.hypermeganoah.app.utils.Quad;
import com.lorriren.hypermeganoah.common.AbstractSpace;

import java.util.ArrayList;

public class CaseSystem extends Group {

    /**
     * w is the column count given to the constructor; h, the row count, is set to 20 there.
     */
    public int w, h;
    /**
     * Cross bitmaps drawn by the latest _fillSpaceAt; null after cleanCroix.
     */
    private ArrayList<Bitmap> _aCroix;
    /**
     * Points recorded by setMat in call order; it stays null until the first setMat call, and
     * illuminateMat needs it non-null.
     */
    private ArrayList<Point> _aMat;
    /**
     * White quads added by the latest illuminateMat.
     */
    private ArrayList<Quad> _aWhite;
    public Bitmap[] red;
    public Bitmap[] white;

    /**
     * Indexed [column][row]; -1 is the starting state, fill and setFull write 0, and active writes
     * 1.
     */
    public Integer[][] cases;
    /**
     * Column of the latest setMat call, read by ifGlueMat.
     */
    public int xMat;

    public CaseSystem(int w) {
        super();

        h = 20;
        this.w = w;

        cases = new Integer[w][h];

        // Every cell of every column starts at -1.
        for (int k = 0; k < w; k++) {
            Integer[] a = new Integer[h];
            for (int i = 0; i < h; i++)
                a[i] = -1;
            cases[k] = a;
        }
    }

    /**
     * True when xMat lies in one of the columns xx..xx+n-1, where n is the smallest whole number
     * not below the space's width over 60; for a width of 180, i runs 0 to 2, and for 150 it also
     * runs 0 to 2 since 2 < 2.5.
     */
    public Boolean ifGlueMat(int xx, AbstractSpace aSpace) {
        for (int i = 0; i < aSpace.dim.width / 60.0f; i++) {
            if (xx + i == xMat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes 0 to each cell the space occupies at offset (xx, yy) with no bounds check, so the
     * footprint of every occupied flag must lie inside the grid.
     */
    public void setFull(int xx, int yy, AbstractSpace aSpace) {
        if (aSpace.is00)
            cases[xx][yy] = 0;
        if (aSpace.is01)
            cases[xx][yy + 1] = 0;
        if (aSpace.is02)
            cases[xx][yy + 2] = 0;
        if (aSpace.is10)
            cases[xx + 1][yy] = 0;
        if (aSpace.is11)
            cases[xx + 1][yy + 1] = 0;
        if (aSpace.is12)
            cases[xx + 1][yy + 2] = 0;
        if (aSpace.is20)
            cases[xx + 2][yy] = 0;
        if (aSpace.is21)
            cases[xx + 2][yy + 1] = 0;
        if (aSpace.is22)
            cases[xx + 2][yy + 2] = 0;
    }

    /**
     * Only the column is range-checked; yy must already be within 0..h-1.
     */
    public void fill(int xx, int yy) {
        if (xx >= 0 && xx <= w - 1)
            cases[xx][yy] = 0;
    }

    public void active(int xx, int yy) {
        if (xx >= 0 && xx <= w - 1)
            cases[xx][yy] = 1;
    }

    /**
     * Returns the first row yy, counting up from 0, at which _testSpaceAt passes for column xx,
     * and draws nothing; at yy == h every check loop is empty, so the result is at most h.
     */
    public int simpleTestSpaceAt(int xx, AbstractSpace absSpace) {
        int yy = -1;
        Boolean b = false;

        while (b == false) {
            yy++;
            b = _testSpaceAt(xx, absSpace, yy);
        }

        return yy;
    }

    /**
     * Runs the same row search as simpleTestSpaceAt, then _fillSpaceAt redraws the crosses at that
     * row and returns the row, or -1 when any occupied cell there is still -1.
     */
    public int testSpaceAt(int xx, AbstractSpace absSpace) {
        int yy = -1;
        Boolean b = false;

        while (b == false) {
            yy++;
            b = _testSpaceAt(xx, absSpace, yy);
        }

        return _fillSpaceAt(xx, yy, absSpace);
    }

    /**
     * False as soon as an occupied cell of the space at (xx, yy) holds -1; cells holding 0 or 1
     * both pass.
     */
    public Boolean isValable(int xx, int yy, AbstractSpace aSpace) {
        if (aSpace.is00 && cases[xx][yy] == -1)
            return false;
        else if (aSpace.is01 && cases[xx][yy + 1] == -1)
            return false;
        else if (aSpace.is02 && cases[xx][yy + 2] == -1)
            return false;
        else if (aSpace.is10 && cases[xx + 1][yy] == -1)
            return false;
        else if (aSpace.is11 && cases[xx + 1][yy + 1] == -1)
            return false;
        else if (aSpace.is12 && cases[xx + 1][yy + 2] == -1)
            return false;
        else if (aSpace.is20 && cases[xx + 2][yy] == -1)
            return false;
        else if (aSpace.is21 && cases[xx + 2][yy + 1] == -1)
            return false;
        else if (aSpace.is22 && cases[xx + 2][yy + 2] == -1)
            return false;
        else
            return true;
    }

    /**
     * True when point p matches one of the space's occupied cells placed at (xx, yy); for example,
     * with is11 set, xx 4 and yy 2, a p of (5, 3) matches.
     */
    public Boolean testSpaceFor(int xx, int yy, AbstractSpace aSpace, Point p) {
        if (aSpace.is00 && p.x == xx && p.y == yy)
            return true;
        else if (aSpace.is01 && p.x == xx && p.y == yy + 1)
            return true;
        else if (aSpace.is02 && p.x == xx && p.y == yy + 2)
            return true;
        else if (aSpace.is10 && p.x == xx + 1 && p.y == yy)
            return true;
        else if (aSpace.is11 && p.x == xx + 1 && p.y == yy + 1)
            return true;
        else if (aSpace.is12 && p.x == xx + 1 && p.y == yy + 2)
            return true;
        else if (aSpace.is20 && p.x == xx + 2 && p.y == yy)
            return true;
        else if (aSpace.is21 && p.x == xx + 2 && p.y == yy + 1)
            return true;
        else if (aSpace.is22 && p.x == xx + 2 && p.y == yy + 2)
            return true;
        else
            return false;
    }

    private int _fillSpaceAt(int xx, int yy, AbstractSpace aSpace) {
        int res = yy;

        int i;

        // Crosses from an earlier call are cleared before new ones are made, so the list holds
        // only the crosses for this placement.
        if (_aCroix != null) {
            for (i = 0; i < _aCroix.size(); i++) {
                _aCroix.get(i).clear();
            }
            _aCroix.clear();
            _aCroix = null;
        }

        _aCroix = new ArrayList<Bitmap>();

        // White crosses mark occupied cells holding 1; cells holding 0 get none.
        if (aSpace.is00 && cases[xx][yy] == 1)
            _createCroix("blanche", xx, yy);
        if (aSpace.is01 && cases[xx][yy + 1] == 1)
            _createCroix("blanche", xx, yy + 1);
        if (aSpace.is02 && cases[xx][yy + 2] == 1)
            _createCroix("blanche", xx, yy + 2);

        if (aSpace.is10 && cases[xx + 1][yy] == 1)
            _createCroix("blanche", xx + 1, yy);
        if (aSpace.is11 && cases[xx + 1][yy + 1] == 1)
            _createCroix("blanche", xx + 1, yy + 1);
        if (aSpace.is12 && cases[xx + 1][yy + 2] == 1)
            _createCroix("blanche", xx + 1, yy + 2);

        if (aSpace.is20 && cases[xx + 2][yy] == 1)
            _createCroix("blanche", xx + 2, yy);
        if (aSpace.is21 && cases[xx + 2][yy + 1] == 1)
            _createCroix("blanche", xx + 2, yy + 1);
        if (aSpace.is22 && cases[xx + 2][yy + 2] == 1)
            _createCroix("blanche", xx + 2, yy + 2);

        // Red crosses mark occupied cells still at -1. Any one of them turns the result into -1,
        // and the white crosses drawn above stay on screen.
        if (aSpace.is00 && cases[xx][yy] == -1) {
            res = -1;
            _createCroix("rouge", xx, yy);
        }
        if (aSpace.is01 && cases[xx][yy + 1] == -1) {
            res = -1;
            _createCroix("rouge", xx, yy + 1);
        }
        if (aSpace.is02 && cases[xx][yy + 2] == -1) {
            res = -1;
            _createCroix("rouge", xx, yy + 2);
        }

        if (aSpace.is10 && cases[xx + 1][yy] == -1) {
            res = -1;
            _createCroix("rouge", xx + 1, yy);
        }
        if (aSpace.is11 && cases[xx + 1][yy + 1] == -1) {
            res = -1;
            _createCroix("rouge", xx + 1, yy + 1);
        }
        if (aSpace.is12 && cases[xx + 1][yy + 2] == -1) {
            res = -1;
            _createCroix("rouge", xx + 1, yy + 2);
        }

        if (aSpace.is20 && cases[xx + 2][yy] == -1) {
            res = -1;
            _createCroix("rouge", xx + 2, yy);
        }
        if (aSpace.is21 && cases[xx + 2][yy + 1] == -1) {
            res = -1;
            _createCroix("rouge", xx + 2, yy + 1);
        }
        if (aSpace.is22 && cases[xx + 2][yy + 2] == -1) {
            res = -1;
            _createCroix("rouge", xx + 2, yy + 2);
        }

        return res;
    }

    /**
     * Flashes each recorded point in order of increasing x, and only points with x from 0 to h-1.
     * The first flash starts after 0.12 s and each later one 0.05 s after the one before, so
     * points with x 0, 0 and 2 flash at 0.12, 0.17 and 0.22 s.
     */
    public void illuminateMat() {
        int i, k;

        if (_aWhite != null) {
            _aWhite.clear();
        }

        _aWhite = new ArrayList<Quad>();

        float cpt = 0.12f;
        for (i = 0; i < h; i++) {
            for (k = 0; k < _aMat.size(); k++) {
                if (_aMat.get(k).x == i) {
                    _illuminate(_aMat.get(k), cpt);
                    cpt += 0.05f;
                }
            }
        }
    }

    /**
     * Adds a 60x60 white quad at the cell's pixel position, starting transparent; it waits cpt
     * seconds, fades in over 0.02 s, holds for 0.2 s and fades out over 0.3 s.
     */
    private void _illuminate(Point p, float cpt) {
        Quad white = new Quad(60, 60, 1, 1, 1, 1);
        addActor(white);
        white.setPosition(p.x * 60, p.y * 60);
        white.setColor(1, 1, 1, 0);
        white.addAction(Actions.sequence(Actions.delay(cpt), Actions.fadeIn(0.02f), Actions.delay(0.2f),
                Actions.fadeOut(0.3f)));
        _aWhite.add(white);

    }

    /**
     * Loads the bitmap named step2_croix_ followed by c and sets it 6 pixels inside the cell at
     * (xx, yy).
     */
    private void _createCroix(String c, int xx, int yy) {
        Bitmap croix = new Bitmap("misc.txt", "step2_croix_" + c);
        addActor(croix);
        croix.setPosition(xx * 60 + 6, yy * 60 + 6);
        _aCroix.add(croix);
    }

    /**
     * Passes when, for every occupied cell of the space at (xx, yy), that cell and every cell at a
     * higher row index in its column up to row h-1 differ from 0; a single 0 in any of those runs
     * fails the test. Example: with only is00 set and rows 0..3 of column xx at 0 and the rest at
     * -1, yy 0 to 3 fail and yy 4 passes.
     */
    private Boolean _testSpaceAt(int xx, AbstractSpace aSpace, int yy) {
        int i;

        if (aSpace.is00) {
            for (i = 0; yy + i < h; i++) {
                if (cases[xx][yy + i] == 0)
                    return false;
            }
        }
        if (aSpace.is01) {
            for (i = 0; yy + 1 + i < h; i++) {
                if (cases[xx][yy + 1 + i] == 0)
                    return false;
            }
        }
        if (aSpace.is02) {
            for (i = 0; yy + 2 + i < h; i++) {
                if (cases[xx][yy + 2 + i] == 0)
                    return false;
            }
        }

        if (aSpace.is10) {
            for (i = 0; yy + i < h; i++) {
                if (cases[xx + 1][yy + i] == 0)
                    return false;
            }
        }
        if (aSpace.is11) {
            for (i = 0; yy + 1 + i < h; i++) {
                if (cases[xx + 1][yy + 1 + i] == 0)
                    return false;
            }
        }
        if (aSpace.is12) {
            for (i = 0; yy + 2 + i < h; i++) {
                if (cases[xx + 1][yy + 2 + i] == 0)
                    return false;
            }
        }

        if (aSpace.is20) {
            for (i = 0; yy + i < h; i++) {
                if (cases[xx + 2][yy + i] == 0)
                    return false;
            }
        }
        if (aSpace.is21) {
            for (i = 0; yy + 1 + i < h; i++) {
                if (cases[xx + 2][yy + 1 + i] == 0)
                    return false;
            }
        }
        if (aSpace.is22) {
            for (i = 0; yy + 2 + i < h; i++) {
                if (cases[xx + 2][yy + 2 + i] == 0)
                    return false;
            }
        }

        return true;
    }

    /**
     * Returns the raw cell value at (xx, yy), with no bounds check.
     */
    public int get(int xx, int yy) {
        return cases[xx][yy];
    }

    /**
     * Calls clear on each cross and drops the list; _fillSpaceAt builds a new one on its next
     * call.
     */
    public void cleanCroix() {
        int i;

        if (_aCroix != null) {
            for (i = 0; i < _aCroix.size(); i++) {
                _aCroix.get(i).clear();
            }
            _aCroix.clear();
            _aCroix = null;
        }
    }

    /**
     * Tries rotations 0 to 3 and, for each, every column k from 0 while k < w - width/60 + 1; with
     * w 10 and width 180 that is columns 0 to 7. Returns true if any try fits. Every try runs, and
     * the rotation is reset to 0 afterwards, so the caller's rotation is not kept.
     */
    public Boolean testAllSpace(AbstractSpace absSpace) {
        int i, k;
        Boolean b = false;

        for (i = 0; i < 4; i++) {
            absSpace.setRotation(i);

            for (k = 0; k < w - absSpace.dim.width / 60.0f + 1; k++) {
                if (_testAt(absSpace, k) == true)
                    b = true;
            }
        }
        absSpace.setRotation(0);
        return b;
    }

    /**
     * Runs the same row search as testSpaceAt, but the found row is only checked by _ifSpaceAt and
     * no crosses are drawn.
     */
    private Boolean _testAt(AbstractSpace absSpace, int xx) {
        int yy = -1;
        Boolean b = false;

        while (b == false) {
            yy++;
            b = _testSpaceAt(xx, absSpace, yy);
        }

        return _ifSpaceAt(xx, yy, absSpace);
    }

    private Boolean _ifSpaceAt(int xx, int yy, AbstractSpace aSpace) {
        if (aSpace.is00 && cases[xx][yy] == -1)
            return false;
        else if (aSpace.is01 && cases[xx][yy + 1] == -1)
            return false;
        else if (aSpace.is02 && cases[xx][yy + 2] == -1)
            return false;
        else if (aSpace.is10 && cases[xx + 1][yy] == -1)
            return false;
        else if (aSpace.is11 && cases[xx + 1][yy + 1] == -1)
            return false;
        else if (aSpace.is12 && cases[xx + 1][yy + 2] == -1)
            return false;
        else if (aSpace.is20 && cases[xx + 2][yy] == -1)
            return false;
        else if (aSpace.is21 && cases[xx + 2][yy + 1] == -1)
            return false;
        else if (aSpace.is22 && cases[xx + 2][yy + 2] == -1)
            return false;
        else
            return true;
    }

    /**
     * Each call appends the point, so duplicates are kept, and overwrites xMat with the latest
     * column.
     */
    public void setMat(int xx, int yy) {
        xMat = xx;

        if (_aMat == null)
            _aMat = new ArrayList<Point>();

        _aMat.add(new Point(xx, yy));
    }

    /**
     * Finds the cell holding 1 with the lowest row index, and the lowest column within that row,
     * skipping any cell listed in aP. Rows and columns are both scanned from 0, so the first match
     * fixes the result. Example: if cells (3,0) and (1,0) hold 1 and aP has (1,0), then (3,0)
     * comes back. With no match the point (1000, 1000) is returned.
     */
    public Point getLeftDownFree(ArrayList<Point> aP) {
        Boolean b;
        int i, k, ck;
        int miny = 1000;
        int minx = 1000;

        for (k = 0; k < h; k++) {
            for (i = 0; i < w; i++) {
                b = true;
                for (ck = 0; ck < aP.size(); ck++) {
                    if (i == aP.get(ck).x && k == aP.get(ck).y) {
                        b = false;
                    }
                }
                if (b == true && cases[i][k] == 1) {
                    // minx is reset to 1000 when a lower row is found, so the column is chosen
                    // again within that row.
                    if (k < miny) {
                        miny = k;
                        minx = 1000;
                    }
                }
                if (b == true && cases[i][k] == 1) {
                    if (k <= miny) {
                        if (i <= minx) {
                            minx = i;
                        }
                    }
                }
            }
        }

        return new Point(minx, miny);
    }
}
