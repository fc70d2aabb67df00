package com.welvivio.ui.threeC;

/**
 * The 3C login screen under its earlier name (Home3C still logs as "Login3C"); after a login,
 * GameDataNetwork takes both to HomeOption3C.
 */
public class Login3C extends Home3C {
}
