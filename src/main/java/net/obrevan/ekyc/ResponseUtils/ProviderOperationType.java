/*
 * Names three provider operation modes, Stateless, Offline and Online, visible only in this
 * package.
 */
package net.obrevan.ekyc.ResponseUtils;

enum ProviderOperationType
{
    Stateless,
    Offline,
    Online;
}
