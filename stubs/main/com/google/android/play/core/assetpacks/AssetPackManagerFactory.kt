// Stand-in for Play asset delivery, which no registry here serves: a manager that "delivers"
// each fetched pack into app storage (files/assetpacks/<pack>/assets) and tells its listeners.
package com.google.android.play.core.assetpacks

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import java.io.File

object AssetPackManagerFactory {
    @JvmStatic
    fun getInstance(context: Context): AssetPackManager = LocalAssetPackManager(File(context.filesDir, "assetpacks"))

    private class LocalAssetPackManager(private val root: File) : AssetPackManager {
        private val listeners = mutableListOf<AssetPackStateUpdateListener>()

        private fun assets(packName: String) = File(root, "$packName/assets")

        // Byte counts are 0 or 1 out of 1, unlike Play, which reports real download sizes.
        private fun state(packName: String, status: Int) =
            AssetPackState(packName, status, 0, if (status == AssetPackStatus.COMPLETED) 1 else 0, 1)

        private fun states(packNames: List<String>) = AssetPackStates(packNames.associateWith {
            state(it, if (assets(it).isDirectory) AssetPackStatus.COMPLETED else AssetPackStatus.NOT_INSTALLED)
        }.toMutableMap())

        override fun getPackLocation(packName: String) =
            assets(packName).takeIf { it.isDirectory }?.let { AssetPackLocation(it.path) }

        // Runs synchronously and returns an already finished Task over an empty folder, unlike
        // Play's background download.
        override fun fetch(packNames: List<String>): Task<AssetPackStates> {
            packNames.forEach { packName ->
                listeners.forEach { it.onStateUpdate(state(packName, AssetPackStatus.DOWNLOADING)) }
                assets(packName).mkdirs()
                listeners.forEach { it.onStateUpdate(state(packName, AssetPackStatus.COMPLETED)) }
            }
            return Tasks.forResult(states(packNames))
        }

        override fun getPackStates(packNames: List<String>) = Tasks.forResult(states(packNames))

        override fun registerListener(listener: AssetPackStateUpdateListener) {
            listeners += listener
        }
    }
}
