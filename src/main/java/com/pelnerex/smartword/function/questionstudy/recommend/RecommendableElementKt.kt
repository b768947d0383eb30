/*
 * Policies that fill a target list from a source list of RecommendableElement. One copies through
 * natureCopyPolicy, and two copy that way and then order by strengthenTime. The last keeps only
 * elements whose strengthenTime is earlier than the current ServerClock time, latest first.
 */
@file:JvmName("RecommendableElementKt")

package com.pelnerex.smartword.function.questionstudy.recommend

import com.pelnerex.smartword.function.recommendengine.base.node.natureCopyPolicy
import com.pelnerex.smartword.function.serverclock.ServerClock

fun natureRecommendableCopyPolicy(src:List<RecommendableElement>,target:MutableList<RecommendableElement>){
    natureCopyPolicy(src,target)
}

fun descendAllowStrengthenPolicy(src:List<RecommendableElement>,target:MutableList<RecommendableElement>){
    // The clock is read once, so every element is compared against the same instant.
    val timeNow=ServerClock.getTime()
    // Clearing first means target holds only this call's result, whatever it held before.
    target.clear()
    src.forEach {
        // Strict comparison: an element whose strengthenTime equals timeNow is dropped.
        if(it.strengthenTime<timeNow) {
            target.add(it)
        }
    }
    if(target.size>1){
        // Kotlin's sort is stable, so elements with equal strengthenTime keep their source order.
        target.sortByDescending { it.strengthenTime }
    }
}

fun ascendStrengthenTimePolicy(src:List<RecommendableElement>,target:MutableList<RecommendableElement>){
    natureCopyPolicy(src,target)
    if(target.size>1){
        target.sortBy { it.strengthenTime }
    }
}

fun descendStrengthenTimePolicy(src:List<RecommendableElement>,target:MutableList<RecommendableElement>){
    natureCopyPolicy(src,target)
    if(target.size>1){
        target.sortByDescending { it.strengthenTime }
    }
}
