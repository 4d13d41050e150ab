/*
 * Plain holder that TinyDB stores as JSON and MainActivity reads back. Gson maps each field by its
 * name, so renaming a field drops that value from remotes already saved.
 */
package com.oblera.remotecontrolfortv.data;

/** A saved remote: its kind ("dvd" or "pro"), picture, code set, code file and shown name. */
public class SaveRemoteModel {
    /**
     * MainActivity compares this to "dvd"; any other value opens the projector remote.
     */
    private String catagory_name;
    private int imageid;
    /**
     * Code set position, sent back as the "index" extra.
     */
    private int index;
    private String remote_id;
    private String company_name;

    public String getCatagory_name() {
        return catagory_name;
    }

    public void setCatagory_name(String catagory_name) {
        this.catagory_name = catagory_name;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getRemote_id() {
        return remote_id;
    }

    public void setRemote_id(String remote_id) {
        this.remote_id = remote_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
