package com.hn.zan.bean;

/**
 * d of SendPrivatLetterModel. Callers only check the model's code and message.
 */
public class SendPrivateLetter {
}
