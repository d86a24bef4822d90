/*
 * Declares the device service type that DeviceServiceImpl implements.
 */
package com.midenia.refactoring.data.device

interface DeviceService
