// Stand-in for TextBannerView (com.superluo:textbannerview): the item click listener.
package com.superluo.textbannerlibrary.interfaces;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
