package com.brirafen.tools.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Creates view bindings and finds view-model classes from the type arguments that a class gives its
 * generic base class (e.g. BaseBindingFragment<FragmentHomeBinding>), walking up the class chain.
 */
object ViewBindingUtil {

    /** Inflates the owner's binding into parent without attaching it. */
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, parent: ViewGroup): VB =
        inflateWithGeneric(genericOwner, LayoutInflater.from(parent.context), parent, false)

    /** Inflates the owner's binding with no parent. */
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB {
        val clazz = findGenericClass(genericOwner.javaClass, ViewBinding::class.java)
        @Suppress("UNCHECKED_CAST")
        return clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    /** Inflates the owner's binding into parent, attached when attachToParent is true. */
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VB {
        val clazz = findGenericClass(genericOwner.javaClass, ViewBinding::class.java)
        val method = try {
            clazz.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Bindings of <merge> layouts only have inflate(inflater, parent) and always attach.
            @Suppress("UNCHECKED_CAST")
            return clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                .invoke(null, layoutInflater, parent) as VB
        }
        @Suppress("UNCHECKED_CAST")
        return method.invoke(null, layoutInflater, parent, attachToParent) as VB
    }

    /** Hands the owner's view-model class to block and returns what block returns. */
    @JvmStatic
    fun <VM : ViewModel> withGenericViewModelClass(genericOwner: Any, block: (Class<VM>) -> VM): VM {
        @Suppress("UNCHECKED_CAST")
        val clazz = findGenericClass(genericOwner.javaClass, ViewModel::class.java) as Class<VM>
        return block(clazz)
    }

    private fun findGenericClass(start: Class<*>, wanted: Class<*>): Class<*> {
        var clazz: Class<*>? = start
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                for (argument in type.actualTypeArguments) {
                    if (argument is Class<*> && wanted.isAssignableFrom(argument)) {
                        return argument
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("No ${wanted.simpleName} type argument found for $start")
    }
}
