/*
 * Declares the referral service type that ReferralServiceImpl implements.
 */
package com.midenia.refactoring.data.referral

interface ReferralService
