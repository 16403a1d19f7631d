// Replacement for the call service's messaging error (stubs/, see README).
package io.agora.rtm;

public class ErrorInfo {
}
