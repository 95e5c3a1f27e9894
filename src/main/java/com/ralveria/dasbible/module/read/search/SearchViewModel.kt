/*
 * Keeps the state of a search screen, each part exposed as LiveData: a most-recent-first list of
 * past queries, a shuffled sample of suggested words, typed-text matches from both, and search
 * results. loadRecentAndSuggest restores past queries from DataStoreHelper and then calls
 * fillSuggestions, so it should run before filterWords has anything to match. findWord moves a
 * query to the front of the recent list, saves that list as JSON, splits the query into words and
 * hands them to SearchManager, whose listener posts the rows to results. Storage work runs in
 * coroutines on the main dispatcher.
 */
package com.ralveria.dasbible.module.read.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.CloudConfigure
import analytics.DataReporter
import app.util2.DataStoreHelper
import app.util2.PopupManager
import app.util2.getLanguage
import app.util2.logDebug
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel: ViewModel() {
    /**
     * Most recent first. The same list instance is posted to recent every time, so observers see
     * it change in place.
     */
    private val recentWords = arrayListOf<String>()
    private val suggestWords = arrayListOf<String>()
    /**
     * Rebuilt by filterWords and emptied by findWord.
     */
    private val filteredWords = arrayListOf<String>()
    private val gson = Gson()
    var recent = MutableLiveData<ArrayList<String>>(recentWords)
    var suggest = MutableLiveData<ArrayList<String>>(suggestWords)
    /**
     * Set only by findWord. It gets an empty list when the query has no usable word, or otherwise
     * the rows from SearchManager.
     */
    val results = MutableLiveData<List<SearchManager.SearchResult>>()
    val filtered = MutableLiveData<List<String>>(filteredWords)


    /**
     * Empties the in-memory list and posts it, then stores an empty JSON array so a later
     * loadRecentAndSuggest restores nothing.
     */
    fun deleteAllRecent() {
        recentWords.clear()
        recent.postValue(recentWords)
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putString(RECENT_KEY, gson.toJson(recentWords))
        }
    }

    /**
     * Matching ignores case. Example: key "lo", recent ["Love","lord"] and suggest ["love","lo"]
     * give ["lo","Love","lord","love"]. A word present in both lists appears twice. The posted
     * value is a copy made by toList.
     */
    fun filterWords(key: String) {
        filteredWords.clear()
        // exact matches come first, then words that only start with the key
        filteredWords.addAll(recentWords.filter { it.equals(key, ignoreCase = true) })
        filteredWords.addAll(suggestWords.filter { it.equals(key, ignoreCase = true) })
        filteredWords.addAll(recentWords.filter { !it.equals(key, ignoreCase = true) && it.startsWith(key, ignoreCase = true) })
        filteredWords.addAll(suggestWords.filter { !it.equals(key, ignoreCase = true) && it.startsWith(key, ignoreCase = true) })
        filtered.postValue(filteredWords.toList())
    }

    /**
     * A null or empty query only dismisses the popup dialog. Any other query is reported, clears
     * the filter list and becomes the newest recent entry.
     */
    fun findWord(w: String?) {
        if (w.isNullOrEmpty()) {
            PopupManager.dismissDialog()
            return
        }
        DataReporter.reportWithParams("search_fond_word", w)
        filteredWords.clear()
        filtered.postValue(filteredWords)
        // Removing before inserting at index 0 keeps a repeated query from appearing twice. This
        // match is case-sensitive, so "Love" and "love" both stay.
        recentWords.remove(w)
        recentWords.add(0, w)
        recent.postValue(recentWords)
        val key = w
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putString(RECENT_KEY, gson.toJson(recentWords))
            // Example: "  love , god" splits into ["", "", "love", ",", "god"] and leaves
            // ["love","god"], because blank and punctuation-only tokens are dropped.
            val keys = w.split(" ").map { it.trim() }.filter { it.isNotEmpty() && it.containsLetterOrDigit() }
            logDebug({ "findWord key = $key keys = ${gson.toJson(keys)}" })
            // With no usable word, the dialog is dismissed and results are posted empty instead of
            // calling SearchManager.
            if (keys.isEmpty()) {
                PopupManager.dismissDialog()
                results.postValue(emptyList())
                return@launch
            }
            SearchManager.searchByKey(keys, true, object : SearchManager.ResultListener {
                override fun onResult(rows: List<SearchManager.SearchResult>) {
                    logDebug({ "onSearched key = $key result = ${rows.size}" })
                    results.postValue(rows)
                }
            })
        }
    }

    /**
     * Stops at the first letter or digit. An empty string gives false.
     */
    private fun String.containsLetterOrDigit(): Boolean {
        for (ch in this) {
            if (ch.isLetterOrDigit()) {
                return true
            }
        }
        return false
    }

    fun loadRecentAndSuggest() {
        CoroutineScope(Dispatchers.Main).launch {
            val recentStr = DataStoreHelper.getString(RECENT_KEY, "")
            logDebug({ "$RECENT_KEY = $recentStr" })
            // Gson yields null for the empty default. A stored empty list is skipped too, so
            // recentWords keeps its contents in both cases.
            val list = gson.fromJson(recentStr, ArrayList::class.java as Type) as ArrayList<String>?
            if (!list.isNullOrEmpty()) {
                recentWords.clear()
                recentWords.addAll(list)
                recent.postValue(recentWords)
            }
            // Runs after the stored list is read, whether or not anything was restored.
            fillSuggestions()
        }
    }

    fun fillSuggestions() {
        val lang = getLanguage()
        val default: String

        // Spanish and Portuguese get their own word lists, and any other language value uses
        // English. The chosen JSON array is passed to CloudConfigure as the fallback argument.
        if (lang == "es") {
            default = "[\"amor\",\"fe\",\"paz\",\"esperanza\",\"gozo\",\"oración\",\"gracia\",\"misericordia\",\"verdad\",\"fortaleza\",\"luz\",\"sabiduría\",\"corazón\",\"alma\",\"espíritu\",\"pecado\",\"perdón\",\"arrepentirse\",\"salvación\",\"confianza\",\"temor\",\"bendito\",\"bendición\",\"perdonar\",\"obediente\",\"paciencia\",\"bondad\",\"humildad\",\"tentación\",\"liberación\",\"consuelo\",\"valentía\",\"justicia\",\"eterno\",\"cielo\",\"infierno\",\"cruz\",\"Cristo\",\"Jesús\",\"Señor\",\"Dios\",\"Santo\",\"fidelidad\",\"alabanza\",\"adoración\",\"gloria\",\"entendimiento\",\"sanidad\",\"reino\",\"rectitud\",\"obediencia\",\"humildad\",\"perdón\",\"liberación\",\"fe\",\"amor\",\"gracia\",\"paz\",\"misericordia\",\"paciencia\",\"corazón\",\"verdad\",\"luz\",\"esperanza\",\"gozo\",\"oración\",\"confianza\",\"valentía\",\"sabiduría\",\"fortaleza\",\"salvación\",\"gloria\",\"espíritu\",\"alma\",\"bendito\",\"humildad\",\"justicia\",\"verdad\",\"fidelidad\",\"obediencia\",\"adoración\",\"alabanza\",\"gracia\",\"misericordia\",\"paz\",\"paciencia\",\"esperanza\",\"amor\",\"perdón\",\"liberación\",\"consuelo\",\"valentía\",\"sanidad\",\"cielo\",\"infierno\",\"Cristo\",\"Jesús\",\"Señor\",\"Dios\",\"Santo\"]"
        } else if (lang == "pt") {
            default = "[\"amor\",\"fé\",\"paz\",\"esperança\",\"alegria\",\"oração\",\"graça\",\"misericórdia\",\"verdade\",\"força\",\"luz\",\"sabedoria\",\"coração\",\"alma\",\"espírito\",\"pecado\",\"perdão\",\"arrepender-se\",\"salvação\",\"confiança\",\"temor\",\"abençoado\",\"bênção\",\"perdoar\",\"obediente\",\"paciência\",\"bondade\",\"humildade\",\"tentação\",\"libertação\",\"consolo\",\"coragem\",\"justiça\",\"eterno\",\"céu\",\"inferno\",\"cruz\",\"Cristo\",\"Jesus\",\"Senhor\",\"Deus\",\"Santo\",\"fidelidade\",\"louvor\",\"adoração\",\"glória\",\"entendimento\",\"cura\",\"reino\",\"retidão\",\"obediência\",\"humildade\",\"perdão\",\"libertação\",\"fé\",\"amor\",\"graça\",\"paz\",\"misericórdia\",\"paciência\",\"coração\",\"verdade\",\"luz\",\"esperança\",\"alegria\",\"oração\",\"confiança\",\"coragem\",\"sabedoria\",\"força\",\"salvação\",\"glória\",\"espírito\",\"alma\",\"abençoado\",\"humildade\",\"justiça\",\"verdade\",\"fidelidade\",\"obediência\",\"adoração\",\"louvor\",\"graça\",\"misericórdia\",\"paz\",\"paciência\",\"esperança\",\"amor\",\"perdão\",\"libertação\",\"consolo\",\"coragem\",\"cura\",\"céu\",\"inferno\",\"Cristo\",\"Jesus\",\"Senhor\",\"Deus\",\"Santo\"]"
        } else {
            default = "[\"love\",\"faith\",\"peace\",\"hope\",\"joy\",\"prayer\",\"grace\",\"mercy\",\"truth\",\"strength\",\"light\",\"wisdom\",\"heart\",\"soul\",\"spirit\",\"sin\",\"forgiveness\",\"repent\",\"salvation\",\"trust\",\"fear\",\"blessed\",\"blessing\",\"forgive\",\"obedient\",\"patience\",\"kindness\",\"humility\",\"temptation\",\"deliverance\",\"comfort\",\"courage\",\"strength\",\"righteousness\",\"forgiveness\",\"eternal\",\"heaven\",\"hell\",\"cross\",\"Christ\",\"Jesus\",\"Lord\",\"God\",\"Holy\",\"prayer\",\"peace\",\"joy\",\"patience\",\"fear\",\"faithfulness\",\"praise\",\"worship\",\"glory\",\"wisdom\",\"understanding\",\"healing\",\"salvation\",\"forgive\",\"peace\",\"kingdom\",\"prayer\",\"faith\",\"joy\",\"mercy\",\"grace\",\"heart\",\"patience\",\"humility\",\"strength\",\"peace\",\"love\",\"truth\",\"light\",\"trust\",\"forgive\",\"joy\",\"heart\",\"hope\",\"mercy\",\"faith\",\"peace\",\"grace\",\"love\",\"God\",\"Christ\",\"Jesus\",\"salvation\",\"forgiveness\",\"strength\",\"peace\",\"faith\",\"grace\",\"patience\",\"mercy\",\"heart\",\"wisdom\",\"praise\",\"truth\",\"righteousness\",\"hope\"]"
        }
        val s = CloudConfigure.getString(SUGGEST_KEY, default)
        // An empty string leaves the previous suggestions unchanged.
        if (s.isNotEmpty()) {
            val list = gson.fromJson(s, ArrayList::class.java as Type) as ArrayList<String>
            list.shuffle()
            // Keeps at most ten of the shuffled words, so each call can show a different sample.
            // subList is copied into suggestWords by addAll.
            val final = if (list.size > 10) list.subList(0, 10) else list
            suggestWords.clear()
            suggestWords.addAll(final)
            suggest.postValue(suggestWords)
        }
    }

    /**
     * Keys for the stored recent-query JSON and for the suggestion list read through
     * CloudConfigure.
     */
    companion object {
        private const val SUGGEST_KEY = "ds_search_suggest_key"
        private const val RECENT_KEY = "ds_search_recent_key"
    }
}
