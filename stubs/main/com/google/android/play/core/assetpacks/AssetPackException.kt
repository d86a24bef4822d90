// Stand-in for Play asset delivery, which no registry here serves: a failed request, carrying its error code in a Status.
package com.google.android.play.core.assetpacks

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

class AssetPackException(val errorCode: Int, message: String?) : ApiException(Status(errorCode, message))
