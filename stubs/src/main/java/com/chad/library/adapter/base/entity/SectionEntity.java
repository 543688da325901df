// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, served only by JitPack): the members the app calls.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** An item of a sectioned list: a section header (isHeader, header) or an item (t). */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(T t) {
        this.t = t;
    }
}
