package com.GarneVan;

/**
 * A class choice for the berth finder's spinner: the code the lookup uses and the label shown.
 */
class SelectItem {
    private final String code;
    private final String label;

    SelectItem(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * The lookup takes this code, not the label the spinner shows.
     */
    String getCode() {
        return code;
    }

    // The spinner's ArrayAdapter shows each item by its toString.
    @Override
    public String toString() {
        return label;
    }
}
