package me.galrovan.placeholder;

public class Placeholder {

    /**
     * placeholder is read as a regular expression, and a $ or backslash in value is treated specially.
     */
    public String replace(String s, String placeholder, String value){
        return s.replaceAll(placeholder, value);
    }

    /**
     * Fills the four bounty placeholders in this fixed order.
     */
    public String replace(String s, String name, String bounty, String offerer, String date){
        s = s.replaceAll("%name%", name);
        s = s.replaceAll("%bounty%", bounty);
        s = s.replaceAll("%offerer%", offerer);
        s = s.replaceAll("%date%", date);
        return s;
    }

}
