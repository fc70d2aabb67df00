package unnamed;

/*
 * One tracking hit, queued by ServiceManager and sent by HitDispatcher with the fields HitParams reads
 */
final class HitData
{
  /**
   * Empty defaults keep unset fields non-null when HitParams reads them.
   */
  String deviceInfo = "";
  String appName = "";
  String act = "";
  String at = "";
  String ch = "";
  String ch1 = "";
  int timestamp;
}
