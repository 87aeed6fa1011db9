// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta {
    private String title, author; private List<String> pages=new ArrayList<>();
    public void setTitle(String title){ this.title=title; }
    public String getTitle(){ return title; }
    public void setAuthor(String author){ this.author=author; }
    public String getAuthor(){ return author; }
    public void setPages(List<String> pages){ this.pages=new ArrayList<>(pages); }
    public List<String> getPages(){ return new ArrayList<>(pages); }
}
