/*
 * Models drawer entries as a sealed hierarchy. A when over DrawerItem must therefore cover single,
 * expandable, child, language, separator and feedback items.
 */
package com.midenia.refactoring.data.menu.model

sealed class DrawerItem

/**
 * startIcon is a drawable id, 0 for none.
 */
data class SingleMenuItemInfo(val startIcon: Int, val action: Action) : DrawerItem()

class ExpandableMenuItemInfo(val children: List<ChildMenuItemInfo>) : DrawerItem()

class ChildMenuItemInfo(val action: Action) : DrawerItem()

data class LanguageMenuItemInfo(val current: String) : DrawerItem()

object Separator : DrawerItem()

object FeedbackItem : DrawerItem()
