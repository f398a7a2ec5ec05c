/*
 * Describes a piece occupying some cells of a 3x3 grid, chosen by a form constant and a rotation.
 * _updateForm, run on construction and in setRotation, turns the pair into nine isXY flags, a
 * pixel bounding box at 60 pixels per cell and a filled-pixel count, all written together by
 * _fill. getFinalForm reads the flags back and splits the shape into one or two rectangles, unless
 * specialWidth replaces it with a single row.
 */
package com.lorriren.hypermeganoah.common;

import com.lorriren.hypermeganoah.app.utils.Dimension;
import com.lorriren.hypermeganoah.app.utils.Rectangle;

import java.util.ArrayList;

public class AbstractSpace {

    /**
     * _updateForm compares form to these with equals; any other string leaves dim, nbPixel and the
     * flags unset, which means null flags right after construction.
     */
    public static final String SMALL_SQUARE_FORM = "SMALL_SQUARE_FORM";
    public static final String MEDIUM_SQUARE_FORM = "MEDIUM_SQUARE_FORM";
    public static final String L_EMPTY_TOP_RIGHT_FORM = "L_EMPTY_TOP_RIGHT_FORM";
    public static final String L_EMPTY_TOP_LEFT_FORM = "L_EMPTY_TOP_LEFT_FORM";
    public static final String L_EMPTY_BOTTOM_LEFT_FORM = "L_EMPTY_BOTTOM_LEFT_FORM";
    public static final String L_EMPTY_BOTTOM_RIGHT_FORM = "L_EMPTY_BOTTOM_RIGHT_FORM";
    public static final String DOUBLE_H_SQUARE_FORM = "DOUBLE_H_SQUARE_FORM";
    public static final String TRIPLE_H_SQUARE_FORM = "TRIPLE_H_SQUARE_FORM";
    public static final String DOUBLE_V_SQUARE_FORM = "DOUBLE_V_SQUARE_FORM";
    public static final String TRIPLE_V_SQUARE_FORM = "TRIPLE_V_SQUARE_FORM";
    public static final String ELEPHANT_FORM = "ELEPHANT_FORM";

    public String form;
    /**
     * Assigning this field directly skips _updateForm, so the flags and dim keep the old layout
     * until setRotation runs.
     */
    public int rotation;
    public Dimension dim;
    /**
     * In isXY, X is the column and Y the row: a 2-wide, 1-tall layout sets is00 and is10.
     */
    public Boolean is00;
    public Boolean is01;
    public Boolean is02;
    public Boolean is10;
    public Boolean is11;
    public Boolean is12;
    public Boolean is20;
    public Boolean is21;
    public Boolean is22;

    /**
     * Above 1, getFinalForm returns one specialWidth x 1 rectangle regardless of the flags, e.g. 4
     * gives (0, 0, 4, 1); dim and nbPixel are not changed by it.
     */
    public int specialWidth = 1;
    public int nbPixel;

    public AbstractSpace(String sForm) {
        this.form = sForm;
        this.rotation = 0;
        _updateForm();
    }

    public void setSpecialWidth(int width){
        specialWidth = width;
    }

    /**
     * Rectangles are in cell units. Each test checks all nine flags, so at most one matches.
     * A specialWidth below 1 gives an empty list.
     */
    public ArrayList<Rectangle> getFinalForm(){
        ArrayList<Rectangle> dim = new ArrayList<Rectangle>();
        if(specialWidth>1){
            dim.add(new Rectangle(0, 0, specialWidth, 1));
        }else if(specialWidth==1){
            if(is00 && !is01 && !is02 && !is10 && !is11 && !is12 && !is20 && !is21 && !is22) dim.add(new Rectangle(0, 0, 1, 1));

            // Requires is20 false so it never also matches the elephant, which is these four cells
            // plus is20.
            if(is00 && is01 && !is02 && is10 && is11 && !is12 && !is20 && !is21 && !is22) dim.add(new Rectangle(0, 0, 2, 2));

            if(is00 && is01 && !is02 && !is10 && !is11 && !is12 && !is20 && !is21 && !is22) dim.add(new Rectangle(0, 0, 1, 2));
            if(is00 && is01 && is02 && !is10 && !is11 && !is12 && !is20 && !is21 && !is22) dim.add(new Rectangle(0, 0, 1, 3));

            if(is00 && !is01 && !is02 && is10 && !is11 && !is12 && !is20 && !is21 && !is22) dim.add(new Rectangle(0, 0, 2, 1));
            if(is00 && !is01 && !is02 && is10 && !is11 && !is12 && is20 && !is21 && !is22) dim.add(new Rectangle(0, 0, 3, 1));

            // The four L tests cover each three-of-four layout of the 2x2 box; e.g. cells 00, 01,
            // 10 become the row-0 strip (0, 0, 2, 1) plus the cell at column 0, row 1.
            if(is00 && is01 && !is02 && is10 && !is11 && !is12 && !is20 && !is21 && !is22){
                    dim.add(new Rectangle(0, 0, 2, 1));
                    dim.add(new Rectangle(0, 1, 1, 1));
            }
            if(is00 && is01 && !is02 && !is10 && is11 && !is12 && !is20 && !is21 && !is22){
                    dim.add(new Rectangle(0, 0, 1, 2));
                    dim.add(new Rectangle(1, 1, 1, 1));
            }
            if(is00 && !is01 && !is02 && is10 && is11 && !is12 && !is20 && !is21 && !is22){
                    dim.add(new Rectangle(0, 0, 2, 1));
                    dim.add(new Rectangle(1, 1, 1, 1));
            }

            if(!is00 && is01 && !is02 && is10 && is11 && !is12 && !is20 && !is21 && !is22){
                    dim.add(new Rectangle(0, 1, 2, 1));
                    dim.add(new Rectangle(1, 0, 1, 1));
            }

            // The elephant becomes its 2x2 block plus the fifth cell, in each of its rotations.
            if(is00 && is01 && !is02 && is10 && is11 && !is12 && is20 && !is21 && !is22){
                    dim.add(new Rectangle(0, 0, 2, 2));
                    dim.add(new Rectangle(2, 0, 1, 1));
            }
            if(is00 && is01 && !is02 && is10 && is11 && is12 && !is20 && !is21 && !is22){
                    dim.add(new Rectangle(0, 0, 2, 2));
                    dim.add(new Rectangle(1, 2, 1, 1));
            }
            if(!is00 && is01 && !is02 && is10 && is11 && !is12 && is20 && is21 && !is22){
                    dim.add(new Rectangle(1, 0, 2, 2));
                    dim.add(new Rectangle(0, 1, 1, 1));
            }
            if(is00 && is01 && is02 && !is10 && is11 && is12 && !is20 && !is21 && !is22){
                    dim.add(new Rectangle(0, 1, 2, 2));
                    dim.add(new Rectangle(0, 0, 1, 1));
            }
        }
        // Every layout _updateForm can set matches exactly one test above; any other flag pattern
        // returns an empty list.
        return dim;
    }

    /**
     * For a given form and rotation at most one _fill runs, and it overwrites every flag, dim and
     * nbPixel together.
     */
    private void _updateForm() {

        if(form.equals(AbstractSpace.SMALL_SQUARE_FORM)) _fill(1, 1, true, false, false, false, false, false, false, false, false);

        if(form.equals(AbstractSpace.MEDIUM_SQUARE_FORM)) _fill(2, 2, true, true, false, true, true, false, false, false, false);

        // The four L forms walk one cycle of layouts at different offsets: TOP_LEFT at rotation r
        // equals TOP_RIGHT at r+1 modulo 4, BOTTOM_LEFT at 0 equals TOP_RIGHT at 2 and
        // BOTTOM_RIGHT at 0 equals TOP_RIGHT at 3; rotations outside 0 to 3 match no branch.
        if(form.equals(AbstractSpace.L_EMPTY_TOP_RIGHT_FORM)){
            if(rotation==0) _fill(2, 2, true, true, false, true, false, false, false, false, false);
            if(rotation==1) _fill(2, 2, true, false, false, true, true, false, false, false, false);
            if(rotation==2) _fill(2, 2, false, true, false, true, true, false, false, false, false);
            if(rotation==3) _fill(2, 2, true, true, false, false, true, false, false, false, false);
        }
        if(form.equals(AbstractSpace.L_EMPTY_TOP_LEFT_FORM)){
            if(rotation==0) _fill(2, 2, true, false, false, true, true, false, false, false, false);
            if(rotation==1) _fill(2, 2, false, true, false, true, true, false, false, false, false);
            if(rotation==2) _fill(2, 2, true, true, false, false, true, false, false, false, false);
            if(rotation==3) _fill(2, 2, true, true, false, true, false, false, false, false, false);
        }
        if(form.equals(AbstractSpace.L_EMPTY_BOTTOM_LEFT_FORM)){
            if(rotation==0) _fill(2, 2, false, true, false, true, true, false, false, false, false);
            if(rotation==1) _fill(2, 2, true, true, false, false, true, false, false, false, false);
            if(rotation==2) _fill(2, 2, true, true, false, true, false, false, false, false, false);
            if(rotation==3) _fill(2, 2, true, false, false, true, true, false, false, false, false);
        }
        if(form.equals(AbstractSpace.L_EMPTY_BOTTOM_RIGHT_FORM)){
            if(rotation==0) _fill(2, 2, true, true, false, false, true, false, false, false, false);
            if(rotation==1) _fill(2, 2, true, true, false, true, false, false, false, false, false);
            if(rotation==2) _fill(2, 2, true, false, false, true, true, false, false, false, false);
            if(rotation==3) _fill(2, 2, false, true, false, true, true, false, false, false, false);
        }

        if(form.equals(AbstractSpace.DOUBLE_H_SQUARE_FORM)) {
            // Any even rotation takes the first layout; in Java -1 % 2 is -1, so negative odd
            // values land in the else branch as well.
            if(rotation%2==0){
                _fill(2, 1, true, false, false, true, false, false, false, false, false);
            }else{
                _fill(1, 2, true, true, false, false, false, false, false, false, false);
            }
        }

        if(form.equals(AbstractSpace.TRIPLE_H_SQUARE_FORM)) {
            if(rotation%2==0){
                _fill(3, 1, true, false, false, true, false, false, true, false, false);
            }else{
                _fill(1, 3, true, true, true, false, false, false, false, false, false);
            }
        }

        // The vertical forms are the horizontal ones with the two layouts swapped, so DOUBLE_V at
        // rotation 0 equals DOUBLE_H at rotation 1.
        if(form.equals(AbstractSpace.DOUBLE_V_SQUARE_FORM)) {
            if(rotation%2==0){
                _fill(1, 2, true, true, false, false, false, false, false, false, false);
            }else{
                _fill(2, 1, true, false, false, true, false, false, false, false, false);
            }
        }

        if(form.equals(AbstractSpace.TRIPLE_V_SQUARE_FORM)) {
            if(rotation%2==0){
                _fill(1, 3, true, true, true, false, false, false, false, false, false);
            }else{
                _fill(3, 1, true, false, false, true, false, false, true, false, false);
            }
        }

        if(form.equals(AbstractSpace.ELEPHANT_FORM)) {
            // At rotation 0 the elephant is the 2x2 block at columns 0-1 plus the cell at column
            // 2, row 0, giving dim 180x120 and nbPixel 18000.
            if(rotation==0) _fill(3, 2, true, true, false, true, true, false, true, false, false);
            if(rotation==1) _fill(2, 3, true, true, false, true, true, true, false, false, false);
            if(rotation==2) _fill(3, 2, false, true, false, true, true, false, true, true, false);
            if(rotation==3) _fill(2, 3, true, true, true, false, true, true, false, false, false);
        }

    }

    // Each case is 60x60 pixels, so one filled case counts 3600 pixels
    private void _fill(int ww, int hh, Boolean b00, Boolean b01, Boolean b02, Boolean b10, Boolean b11, Boolean b12, Boolean b20, Boolean b21, Boolean b22){
        // dim is the bounding box, not the filled area: an L fills 3 of its 4 cells, so dim is
        // 120x120 while nbPixel is 10800.
        this.dim = new Dimension(ww*60, hh*60);
        this.is00 = b00;
        this.is01 = b01;
        this.is02 = b02;
        this.is10 = b10;
        this.is11 = b11;
        this.is12 = b12;
        this.is20 = b20;
        this.is21 = b21;
        this.is22 = b22;

        this.nbPixel = 0;
        if(is00) this.nbPixel+= 3600;
        if(is01) this.nbPixel+= 3600;
        if(is02) this.nbPixel+= 3600;
        if(is10) this.nbPixel+= 3600;
        if(is11) this.nbPixel+= 3600;
        if(is12) this.nbPixel+= 3600;
        if(is20) this.nbPixel+= 3600;
        if(is21) this.nbPixel+= 3600;
        if(is22) this.nbPixel+= 3600;
    }

    public int getNbCase(){
        // Inverts the per-cell count from _fill, e.g. 18000 / 3600 = 5 for the elephant.
        return nbPixel/3600;
    }

    public void setRotation(int newRotation){
        // The value is stored unreduced, so only the %2 forms react to rotations beyond 3.
        this.rotation = newRotation;
        _updateForm();
    }

}
