// Stand-in for the AppLovin MAX SDK: a load or display error (none arise here).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
