package com.Vellavio.mobile.homework.primary.util

import com.velrilio.sdk.WMCustomController

// Keeps the SDK's default privacy settings.
class ThirdAdCustomController: WMCustomController()
