/*
 * Describes one channel entry: a name, several stream URLs, an id, a logo URL, a description, a
 * link flag and the TabCategory it is listed under. Fields are public and mutable, and being
 * Serializable lets a whole Station be passed or stored as one object.
 */
package com.cyvara.russia.model;

import java.io.Serializable;

public class Station implements Serializable {
    public String name;
    public String streamURL;
    public String streamURLHD;
    public String firstStream;
    public String id;
    public String logoURL;
    public String desc;
    public Boolean isLink;
    /**
     * Default category, which the constructor keeps when it is given a null type, so type is ALL
     * after construction unless it is reassigned.
     */
    public TabCategory type = TabCategory.ALL;
    public Station(String name, String streamURL, String streamURLHD, String firstStream, String id, String logoURL, String desc, Boolean isLink, TabCategory type)
     {
         this.name = name;
         this.streamURL = streamURL;
         this.streamURLHD = streamURLHD;
         this.firstStream = firstStream;
         this.id = id;
         this.logoURL = logoURL;
         this.desc = desc;
         this.isLink = isLink;
         if (type != null)
             this.type = type;
     }

    /**
     * Prints a null field as "null", a null isLink as false and a null type as ALL; the fields
     * themselves are left as they are.
     */
    public String toString() {
        String name = this.name, streamURL = this.streamURL, streamURLHD = this.streamURLHD, firstStream = this.firstStream;
        String id = this.id, logoURL = this.logoURL, desc = this.desc;
        TabCategory type = this.type;
        Boolean isLink = this.isLink;
        if (name == null)
            name = "null";
        if (streamURL == null)
            streamURL = "null";
        if (streamURLHD == null)
            streamURLHD = "null";
        if (firstStream == null)
            firstStream = "null";
        if (id == null)
            id = "null";
        if (logoURL == null)
            logoURL = "null";
        if (desc == null)
            desc = "null";
        // type can still be null here if it was set to null after construction, since the field is
        // public.
        if (type == null)
            type = TabCategory.ALL;
        if (isLink == null)
            isLink = false;
        // String fields are wrapped in single quotes while isLink and type are not; for example,
        // name "A" with every other field null prints {'name':'A', 'streamURL':'null', ...,
        // 'isLink':false, 'type':ALL}, so a null field and the literal text "null" print the same.
        return "{" +
                "'name':'" + name + '\'' +
                ", 'streamURL':'" + streamURL + '\'' +
                ", 'streamURLHD':'" + streamURLHD + '\'' +
                ", 'firstStream':'" + firstStream + '\'' +
                ", 'id':'" + id + '\'' +
                ", 'logoURL':'" + logoURL + '\'' +
                ", 'desc':'" + desc + '\'' +
                ", 'isLink':" + isLink +
                ", 'type':" + type +
                '}';
    }
}
