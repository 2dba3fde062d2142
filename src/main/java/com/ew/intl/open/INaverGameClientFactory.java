/*
 * One method returning a client; its implementing class name must match the one NaverGameManager
 * looks up.
 */
package com.ew.intl.open;

/**
 * Factory of the optional Naver game lounge plug-in, loaded by NaverGameManager by the class name
 * "com.ew.intl.open.NaverGameClientFactory".
 */
public interface INaverGameClientFactory {
    INaverGameClient createClient();
}
