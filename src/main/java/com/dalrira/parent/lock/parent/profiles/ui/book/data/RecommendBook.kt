/*
 * Immutable book recommendation with titles, a link and integer grades.
 */
package com.dalrira.parent.lock.parent.profiles.ui.book.data

data class RecommendBook(val name:String,val title_main:String,val title_sub:String,val url:String,val grade:List<Int>)
