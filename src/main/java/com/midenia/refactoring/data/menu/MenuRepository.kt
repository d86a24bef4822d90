/*
 * Supplies a list of drawer items and a separate list of actions.
 */
package com.midenia.refactoring.data.menu

import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.DrawerItem

interface MenuRepository {
    fun getItems(): List<DrawerItem>

    fun getItemAction(): List<Action>
}
