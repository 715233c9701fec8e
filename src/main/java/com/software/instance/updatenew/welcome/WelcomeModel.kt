/*
 * One welcome page: a drawable resource id, a title and subtext.
 */
package com.software.instance.updatenew.welcome

data class WelcomeModel(
    var image: Int,
    var titleText: String,
    var subText: String
)
