/*
 * Groups the report items of one warning type under a name. The count and total are plain values
 * set by callers and are not derived from the list. addItem creates the list on first use, so
 * getItems returns null until an item is added or setItems is called.
 */
package com.lantavo.car.ui.carcheck;

import java.util.ArrayList;
import java.util.List;

public class CarCheckReport {
    /**
     * Callers set this to the number of statuses for the type, which matches the number of items
     * they add.
     */
    private int count;
    private List<CarCheckReportItem> items;
    private String name;
    private int total;

    public String getName() {
        return this.name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addItem(CarCheckReportItem item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<CarCheckReportItem> items) {
        this.items = items;
    }

    public int getCount() {
        return this.count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return this.total;
    }

    public List<CarCheckReportItem> getItems() {
        return this.items;
    }
}
