/*
 * Turns RxJava call results into a sealed success-or-error value. Each repository extension maps
 * emissions to Success and replaces an error with a single Error item, after which the stream
 * completes, so subscribers handle a failure as data.
 */
package com.zenlafen.plume.network.api

import com.zenlafen.plume.network.model.ClaimNodesResponse
import com.zenlafen.plume.network.model.HomeFacade
import com.zenlafen.plume.network.model.NodeClaimRequest
import io.reactivex.Observable

/**
 * Outcome of a call as a value, so a stream can carry failures without ending.
 */
sealed class Result<T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error<T>(val throwable: Throwable) : Result<T>()
}

fun <T> Throwable.asErrorResult(): Result<T> = Result.Error(this)

/**
 * User and location ids are read from preferences when this function is called, not when the
 * stream is subscribed.
 */
fun CustomerRepository.claimNode(nodeClaimRequest: NodeClaimRequest): Observable<Result<ClaimNodesResponse>> =
    customerApi.claimNode(appPrefs.userId, appPrefs.locationId, nodeClaimRequest)
        .toObservable()
        .map<Result<ClaimNodesResponse>> { Result.Success(it) }
        .onErrorReturn { it.asErrorResult() }

fun CustomerRepository.getHomeFacadeResult(vararg include: String): Observable<Result<HomeFacade>> =
    getHomeFacade(*include)
        .map<Result<HomeFacade>> { Result.Success(it) }
        .onErrorReturn { it.asErrorResult() }
