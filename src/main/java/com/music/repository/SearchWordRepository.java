/*
 * Stores search words through the DAO: a word already present only gets its search time updated, a
 * new word is inserted, and deleting one broadcasts a search-word change.
 */
package com.music.repository;

import com.music.beans.SearchWord;
import com.music.db2.dao.SearchWordDao;

import java.util.List;

public class SearchWordRepository extends BaseRepository{
	private static SearchWordDao searchWordDao = database.searchWordDao();

	/***
	 * 获取搜索词列表
	 */
	public static List<SearchWord> querySearchList() {
		return searchWordDao.querySearchList();
	}

	/***
	 * 添加
	 */
	private static void addSearchWord(SearchWord searchWord) {
		searchWordDao.insert(searchWord);
	}

	/***
	 * 新增或更新
	 */
	public static void addOrUpdate(SearchWord searchWord){
		if (!allow()) return;
		// searchWord must be non-null; lookup is by the word text, so repeating a word through
		// this path updates its row instead of adding a second one.
		if (isSearchWordExist(searchWord.getSearchWord())){
			updateSearchTime(searchWord.getSearchWord(), searchWord.getSearchTime());
		}else {
			addSearchWord(searchWord);
		}
	}

	/***
	 * 根据搜索词查询
	 */
	private static boolean isSearchWordExist(String word){
		// Any positive result from the DAO lookup is treated as the word being present.
		if (searchWordDao.querySearchWord(word) > 0){
			return true;
		}else{
			return false;
		}
	}

	/***
	 * 更新该搜索词的最后搜索时间
	 */
	private static void updateSearchTime(String word, long lastTimeStamp){
		if (!allow()) return;
		searchWordDao.updateSearchTime(word,lastTimeStamp);
	}

	/***
	 * 删除
	 */
	public static void delSearchWord(int searchId) {
		if (!allow()) return;
		searchWordDao.delete(searchId);
		sendSearchWordChangeCast();
	}

}
