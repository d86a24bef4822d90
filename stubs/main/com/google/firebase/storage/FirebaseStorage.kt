// Stand-in for firebase-storage, which no registry here serves: the type AppModule holds.
package com.google.firebase.storage

import com.google.firebase.FirebaseApp

class FirebaseStorage(val app: FirebaseApp)
