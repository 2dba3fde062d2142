/*
 * Concrete subclass that adds nothing, so the abstract UnityProxyActivity can be instantiated.
 */
package com.ew.unity;

public class MainActivity extends UnityProxyActivity {
}
