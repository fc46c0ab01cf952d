package app.base

import android.content.Context
import androidx.fragment.app.Fragment
import app.core.ToolbarTitle
import com.norneno.domain.App
import com.norneno.domain.controller.IController
import com.norneno.domain.di.component.AppComponent
import com.norneno.presentation.base.view.toolbar.FSToolbar
import com.norneno.presentation.base.view.toolbar.FSToolbarBack
import com.norneno.presentation.base.view.toolbar.FSToolbarBurger

/**
 * A screen: AppComponent hands it its controller when it attaches.
 */
abstract class BaseFragment : Fragment() {
    /** Set by AppComponent.inject; read through controller(). */
    var controller: IController? = null
    private var toolbar: FSToolbar? = null

    abstract fun injectDependencies(appComponent: AppComponent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(App.instance.appComponent)
    }

    fun controller(): IController = controller ?: error("${javaClass.simpleName} has no controller")

    /** The hosting activity, when it navigates. */
    fun navigator(): Navigator? = activity as? Navigator

    /**
     * The toolbar's burger opens the left menu and its back item goes back. The title set in
     * ToolbarTitle shows when the screen resumes.
     */
    fun setupToolbar(toolbar: FSToolbar?) {
        toolbar ?: return
        this.toolbar = toolbar
        toolbar.items.forEach { item ->
            when (item) {
                is FSToolbarBurger -> item.setOnClickListener { navigator()?.openLeftMenu() }
                is FSToolbarBack -> item.setOnClickListener { activity?.onBackPressed() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ToolbarTitle.current?.let { toolbar?.title = it }
    }

    override fun onDestroy() {
        controller?.detach()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
    }
}
