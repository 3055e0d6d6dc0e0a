/*
 * Package-private serializable pair of public img and url strings, both null until assigned.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;

class AdList  implements Serializable{
    public String img;
    public String url;
}
