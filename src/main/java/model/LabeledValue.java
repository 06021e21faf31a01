/*
 * Holds a name and an integer value that both stay changeable after construction; the two getters
 * carry @Override, so they implement what Labeled declares, and the setters replace either field.
 */
package model;

import labels.Labeled;

public class LabeledValue implements Labeled {

    private String name;
    private int value;

    public LabeledValue(String name, int value) {
        this.name = name;
        this.value = value;
    }



    @Override
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

}
