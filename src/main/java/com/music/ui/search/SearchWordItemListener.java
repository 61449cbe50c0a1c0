/*
 * Callbacks a SearchWordAdapter row fires: one for a tap on the row, one for its delete icon.
 */
package com.music.ui.search;

import com.music.beans.SearchWord;

interface SearchWordItemListener {
    void onItemClick(SearchWord searchWord);

    void onDel(SearchWord searchWord);
}
