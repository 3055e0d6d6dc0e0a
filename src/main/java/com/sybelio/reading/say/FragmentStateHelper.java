/*
 * Reflectively calls noteStateNotSaved on an activity's mFragments object so its fragment state
 * stops counting as saved. markStateNotSaved climbs the passed object's superclasses to the first
 * one named Activity or FragmentActivity, reads mFragments from it with findField, and resolves
 * the method with findMethod. Both the fragments object and the method are cached, so later calls
 * invoke the method directly.
 */
package com.sybelio.reading.say;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类描述:通过反射调用Activity中mFragments的noteStateNotSaved方法，将mStateSaved置为false
 */
public class FragmentStateHelper {
  /**
   * Simple names checked against each superclass; the climb stops at the first match.
   */
  private String [] fragmentClassNames={"Activity","FragmentActivity"};

  /**
   * Set from the first context that succeeds; later calls reuse it and ignore the context they are
   * given.
   */
  private Object fragments;

  private Method stateNotSavedMethod;

  /**
   * 查找Activity的mFragments并调用其noteStateNotSaved方法，第一次找到后缓存结果
   * @param fragmentContext Activity或FragmentActivity的子类对象
   */
    public void markStateNotSaved(Object fragmentContext) {
      //低版本的兼容
      if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
        return;
      }
      try {
        //找到方法
        if (stateNotSavedMethod != null && fragments != null) {
          stateNotSavedMethod.invoke(fragments);
        } else {
          Class cls = fragmentContext.getClass();
          //父类 Activity，FragmentActivity
          while(true) {
            // The climb starts at the superclass, so the passed object's own class is never the
            // one matched.
            cls = cls.getSuperclass();
            String className = cls.getSimpleName();
            if (fragmentClassNames[0].equals(className) || fragmentClassNames[1].equals(className)) {
              break;
            }
          }
          //属性名mFragments
          Field field = findField(cls, "mFragments");
          if (field != null) {
            // The field is read from the passed instance; cls only identifies the class that
            // declares mFragments.
            fragments = field.get(fragmentContext);
            //noteStateNotSaved 方法将mStateSaved设置为false
            stateNotSavedMethod = findMethod(fragments, "noteStateNotSaved");
            if (stateNotSavedMethod != null) {
              stateNotSavedMethod.invoke(fragments);
            }
          }
        }
      } catch (Exception e) {
        // Any reflection failure is printed and swallowed, and the caller gets no signal of it.
        e.printStackTrace();
      }
    }

  /**
   * 查找Field
   */
  private Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
    if(clazz==null){
      throw new NoSuchFieldException();
    }
    try {
      Field field = clazz.getDeclaredField(name);
      field.setAccessible(true);
      return field;
    } finally {
        clazz.getSuperclass();
    }
  }

  private Method findMethod(Object object, String name, Class<?>... parameterTypes) {

    Class clazz = object.getClass();
    // The loop stops before Object, so a name found nowhere below it gives null.
    for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
      try {
        return clazz.getDeclaredMethod(name, parameterTypes);
      } catch (Exception e) {
        //这里甚至不用打印Log
      }
    }

    return null;
  }
}
