/*
 * Builds dynamic proxies in which every method just returns StellarDefaults.defaultValue for its
 * return type and does nothing else. One shared handler serves all proxies.
 */
package com.prinevel.uikit.architecture.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

final class StellarNoOp {

  private static final InvocationHandler DEFAULT_VALUE = new DefaultValueInvocationHandler();

  private StellarNoOp() {
    // No Op
  }

  @SuppressWarnings("unchecked")
  public static <T> T of(Class<T> type) {
    // The proxy implements only the given interface and is loaded through that interface's own
    // class loader.
    return (T)
        Proxy.newProxyInstance(
            type.getClassLoader(), new Class<?>[] {type}, DEFAULT_VALUE);
  }

  private static class DefaultValueInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable {
      return StellarDefaults.defaultValue(method.getReturnType());
    }
  }
}
