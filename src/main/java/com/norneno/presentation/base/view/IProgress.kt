package com.norneno.presentation.base.view

/** Something that shows that work is under way. */
interface IProgress {
    fun showProgress()
    fun hideProgress()
}
