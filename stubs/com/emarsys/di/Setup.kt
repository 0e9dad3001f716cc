// Stand-in for the unserved Emarsys SDK: whether Emarsys.setup has run.
package com.emarsys.di

import com.emarsys.Emarsys

fun isEmarsysComponentSetup(): Boolean = Emarsys.config != null
