/*
 * Stand-in for the NineOldAndroids animator base under the obfuscated name an older welcome screen
 * uses (com.nineoldandroids.animation.Animator, served): holds the served animator it stands for.
 */
package com.b.a;

public abstract class a {
    abstract com.nineoldandroids.animation.Animator animator();
}
