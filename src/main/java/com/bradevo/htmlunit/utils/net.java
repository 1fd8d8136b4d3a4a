package com.bradevo.htmlunit.utils;

/**
 * Page fetcher type held by the ad-state classes; nothing calls it.
 */
public class net
{
}
