// Stand-in for the material intro view library (not served by any registry here).
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE, RECTANGLE
}
