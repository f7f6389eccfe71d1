/*
 * A contact with name, current ring and id, plus a select flag for choosing contacts.
 */
package com.xuexiang.myring.bean;

/**
 * 通讯录联系人
 */
public class PhoneDto {

    private String name;
    //联系人当前铃声
    private String ring;
    private String _ID;
    /**
     * The only mutable field; false until setSelect changes it.
     */
    private boolean select;

    /**
     * The id argument is stored in _ID.
     */
    public PhoneDto(String name, String ring, String id) {
        this.name = name;
        this.ring = ring;
        this._ID = id;
    }

    public String getName() {
        return name;
    }

    public String getRing() {
        return ring;
    }

    public String get_ID() {
        return _ID;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
