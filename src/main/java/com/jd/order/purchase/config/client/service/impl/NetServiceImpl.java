/*
 * Fetches a serialized configuration string from a configuration server over HTTP POST, and
 * reports the client's load status back to it. Each call picks a random start index in the server
 * address list and walks it with wrap-around, skipping flagged entries. If the list is missing or
 * empty, or no server produces a result, the call falls back to a relative path on the
 * HttpClient's default host. A 200 body is read, gunzipped if needed, and returned only when its
 * MD5 matches a CONTENT_MD5 value in a Set-Cookie response header. The HttpClient is built once in
 * the constructor, and the server list must be set through a setter, or every call goes to the
 * default host.
 */
package com.jd.order.purchase.config.client.service.impl;

import com.jd.order.purchase.config.client.service.NetService;
import com.jd.order.purchase.config.common.util.MD5;
import com.jd.order.purchase.config.configinfo.AddressInfoDto;
import com.jd.order.purchase.config.configinfo.ConfigServiceAddressInfo;
import com.jd.order.purchase.config.domain.ClientNetConfigure;
import com.jd.order.purchase.config.domain.RequestParam;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One pooled HttpClient is shared by every call on an instance; the multi-threaded connection
 * manager lets concurrent callers borrow connections from it.
 */
public class NetServiceImpl implements NetService
{
	private static Log logger = LogFactory.getLog(NetServiceImpl.class);

	/**
	 * Assigned only by one of the two init methods the constructors call; its host configuration
	 * is the target for the relative paths used by the default-host methods.
	 */
	private HttpClient httpClient = null;

	/**
	 * These four statuses are the only ones the switches name; any other status gets no
	 * status-specific log line and counts as a miss.
	 */
	private final static int SC_OK = 200;

	private final static int SC_NOT_MODIFIED = 304;

	private final static int SC_NOT_FOUND = 404;

	private final static int SC_SERVICE_UNAVAILABLE = 503;

	/**
	 * A null or empty address list sends every request straight to the default host.
	 */
	private ConfigServiceAddressInfo serverListInfo;

	private static final String HTTP_PREFIX = "http://";

	/**
	 * Static and time-seeded, so all instances share one sequence for choosing the first server to
	 * try.
	 */
	private static Random resourceRandom = new Random(System.currentTimeMillis());

	public NetServiceImpl()
	{
		initHttpClient();
	}

	/**
	 * A null configure gets the same fixed pool and timeouts as the no-argument constructor.
	 */
	public NetServiceImpl(ClientNetConfigure netConfigure)
	{
		if (netConfigure != null)
		{
			initHttpClinetByConfigure(netConfigure);
		}
		else
		{
			initHttpClient();
		}
	}

	/**
	 * Returns the verified serialized config, or null on invalid input or when every attempt
	 * fails; a typeId of 0 counts as invalid.
	 */
	public String getSerializeConfig(RequestParam requestParam)
	{
		if (requestParam == null || requestParam.getTypeId() == 0)
		{
			logger.error("getSerializeConfig|param is invalid" + requestParam);
			return null;
		}
		if (serverListInfo == null || serverListInfo.getAddressInfoList() == null || serverListInfo.getAddressInfoList().size() == 0)
		{
			logger.error("getSerialConfig|requestparam|" + requestParam + "|服务器列表为NULL，采用默认配置,serverListInfo = " + serverListInfo);
			return getSerializeConfigByDefault(requestParam);
		}
		PostMethod postMethod = null;
		int totalSize = serverListInfo.getAddressInfoList().size();
		// With 3 servers and resourceIndex 2, the loop visits indexes 2, 0, 1, so each server is
		// tried at most once per call.
		int resourceIndex = resourceRandom.nextInt(totalSize);
		if (logger.isInfoEnabled())
		{
			logger.info("getSerializeConfig|totalSize|" + totalSize + "|resourceIndex|" + resourceIndex);
		}
		for (int i = 0; i < totalSize; i++)
		{
			try
			{
				AddressInfoDto addressInfoDto = null;
				// Because both values are below totalSize, subtracting once is the same as taking
				// (resourceIndex + i) modulo totalSize.
				if ((resourceIndex + i) >= totalSize)
				{
					addressInfoDto = serverListInfo.getAddressInfoList().get((resourceIndex + i) - totalSize);
				}
				else
				{
					addressInfoDto = serverListInfo.getAddressInfoList().get((resourceIndex + i));
				}
				if (addressInfoDto != null && addressInfoDto.isSkip())
				{
					if (logger.isInfoEnabled())
					{
						logger.info("getSerialConfig|requstParam|" + requestParam + "|address|" + addressInfoDto + "|skip request server");
					}
					continue;
				}
				// An absolute URL overrides the client's default host for this request only.
				String url = this.mergeUrl(addressInfoDto.getIp(), addressInfoDto.getPort(), "/findConfigDBInfo");
				if (logger.isInfoEnabled())
				{
					logger.info("getSerialInfo|url|" + url + "|requestParam|" + requestParam + "|index|" + i);
				}
				postMethod = new PostMethod(url);
				// PostMethod sends these parameters form-encoded in the request body.
				postMethod.addParameter("request_serial_info", String.valueOf(requestParam.getTypeId()));
				postMethod.addParameter("client_ip", requestParam.getIp());
				HttpMethodParams params = new HttpMethodParams();
				//设置超时时间
				//如果服务器宕机，有可能在解析请求数据读超时
				params.setSoTimeout(60000);
				postMethod.setParams(params);
				int httpStatus = httpClient.executeMethod(postMethod);
				if (logger.isInfoEnabled())
				{
					logger.info("url|" + url + "|requestParam|" + requestParam + "|returnCode|" + httpStatus + "|index|" + i);
				}
				// A 200 returns immediately even if body verification yields null, so a bad MD5
				// does not move on to the next server. A 304, 404 or 503, or any unlisted status,
				// ends this iteration and the next server is tried.
				switch (httpStatus)
				{
					case SC_OK:
					{
						return this.getSerializeInfoFromBody(postMethod);
					}
					case SC_NOT_MODIFIED:
					{
						logger.error("配置中心没有数据变化");
						continue;
					}
					case SC_NOT_FOUND:
					{
						logger.error("请求的url不存在，请求的Url为:" + "/findConfigDBInfo");
						continue;
					}
					case SC_SERVICE_UNAVAILABLE:
					{
						logger.error("配置中心的服务不可用，请检查");
						continue;
					}
				}
			}
			catch (Exception e)
			{
				// Connection failures and timeouts land here; the loop continues with the next
				// address.
				logger.error("getSerializeConfig|" + requestParam, e);
			}
			finally
			{
				try
				{
					// Runs even after the 200 return, by which point the body has already been
					// read, so the connection goes back to the pool.
					if (postMethod != null)
					{
						postMethod.releaseConnection();
					}
				}
				catch (Exception e)
				{
					logger.error("释放连接出现异常" + requestParam, e);
				}
			}
		}
		// Reached when every address was skipped or failed; the default host gets one final
		// attempt.
		logger.error("getSerialConfig|requestParam|" + requestParam + "|serverList|" + serverListInfo.getAddressInfoList() + "|配置服务列表不能使用，采用默认地址");
		return getSerializeConfigByDefault(requestParam);
	}

	/**
	 * Always returns null.
	 */
	public Set<String> hasUpdateInfo(RequestParam requestParam)
	{
		return null;
	}

	/**
	 * Same rotation and fallback as getSerializeConfig, but posts the status along with client_ip
	 * and typeId. Every path returns null, so callers cannot tell success from failure by the
	 * return value.
	 */
	public String sendStatusInfo(RequestParam requestParam)
	{
		if (requestParam == null || requestParam.getTypeId() == 0)
		{
			logger.error("sendStatusInfo|param is invalid" + requestParam);
			return null;
		}
		if (serverListInfo == null || serverListInfo.getAddressInfoList() == null || serverListInfo.getAddressInfoList().size() == 0)
		{
			logger.error("sendStatusInfo|requestparam|" + requestParam + "|服务器列表为NULL，采用默认配置,serverListInfo = " + serverListInfo);
			return this.sendStatusInfoByDefault(requestParam);
		}
		PostMethod postMethod = null;
		int totalSize = serverListInfo.getAddressInfoList().size();
		int resourceIndex = resourceRandom.nextInt(totalSize);
		if (logger.isInfoEnabled())
		{
			logger.info("sendStatusInfo|totalSize|" + totalSize + "|resourceIndex|" + resourceIndex);
		}
		for (int i = 0; i < totalSize; i++)
		{
			try
			{
				AddressInfoDto addressInfoDto = null;
				if ((resourceIndex + i) >= totalSize)
				{
					addressInfoDto = serverListInfo.getAddressInfoList().get((resourceIndex + i) - totalSize);
				}
				else
				{
					addressInfoDto = serverListInfo.getAddressInfoList().get((resourceIndex + i));
				}
				if (addressInfoDto != null && addressInfoDto.isSkip())
				{
					if (logger.isInfoEnabled())
					{
						logger.info("getSerialConfig|requstParam|" + requestParam + "|address|" + addressInfoDto + "|skip request server");
					}
					continue;
				}
				String url = this.mergeUrl(addressInfoDto.getIp(), addressInfoDto.getPort(), "/clientStatusFeedback");
				if (logger.isInfoEnabled())
				{
					logger.info("sendStatusInfo|url|" + url + "|requestParam|" + requestParam + "|index|" + i);
				}
				postMethod = new PostMethod(url);
				postMethod.addParameter("request_send_status", requestParam.getStatus());
				postMethod.addParameter("client_ip", requestParam.getIp());
				postMethod.addParameter("request_serial_info", String.valueOf(requestParam.getTypeId()));
				HttpMethodParams params = new HttpMethodParams();
				//设置超时时间
				//如果服务器宕机，有可能在解析请求数据读超时
				params.setSoTimeout(60000);
				postMethod.setParams(params);
				int httpStatus = httpClient.executeMethod(postMethod);
				if (logger.isInfoEnabled())
				{
					logger.info("sendStatusInfo|url|" + url + "|requestParam|" + requestParam + "|ret|" + httpStatus);
				}
				switch (httpStatus)
				{
					case SC_OK:
					{
						logger.info("sendStatusInfo|发送客户端的配置加载信息成功");
						// A 200 ends the loop; the later servers are not notified.
						return null;
					}
					case SC_NOT_MODIFIED:
					{
						logger.error("发送客户端状态信息到server,配置中心没有数据变化");
						continue;
					}
					case SC_NOT_FOUND:
					{
						logger.error("发送客户端状态信息到server,请求的url不存在，请求的Url为:" + "/findConfigDBInfo");
						continue;
					}
					case SC_SERVICE_UNAVAILABLE:
					{
						logger.error("发送客户端状态信息到server端配置中心的服务不可用，请检查");
						continue;
					}
				}
			}
			catch (Exception e)
			{
				logger.error("sendStatusInfo|" + requestParam, e);
			}
			finally
			{
				try
				{
					if (postMethod != null)
					{
						postMethod.releaseConnection();
					}
				}
				catch (Exception e)
				{
					logger.error("发送状态信息出现异常" + requestParam, e);
				}
			}
		}
		logger.error("getSerialConfig|requestParam|" + requestParam + "|serverList|" + serverListInfo.getAddressInfoList() + "|配置服务列表不能使用，采用默认地址");
		return sendStatusInfoByDefault(requestParam);
	}

	/**
	 * 向默认地址发送客户端的配置加载状态
	 */
	private String sendStatusInfoByDefault(RequestParam requestParam)
	{
		// The relative path is resolved against the client's default host. No per-method socket
		// timeout is set here, unlike the other requests.
		PostMethod postMethod = new PostMethod("/clientStatusFeedback");
		try
		{
			postMethod.addParameter("request_send_status", requestParam.getStatus());
			postMethod.addParameter("client_ip", requestParam.getIp());
			postMethod.addParameter("request_serial_info", String.valueOf(requestParam.getTypeId()));
			int httpStatus = httpClient.executeMethod(postMethod);
			if (logger.isInfoEnabled())
			{
				logger.info("sendStatusInfoByDefault|requestParam|" + requestParam + "|ret|" + httpStatus);
			}
		}
		catch (Exception e)
		{
			logger.error("sendStatusInfoByDefault|" + requestParam, e);
		}
		finally
		{
			// Released unconditionally, because postMethod is created before the try and cannot be
			// null here.
			postMethod.releaseConnection();
		}
		return null;
	}

	/**
	 * Public, and also used as the fallback by getSerializeConfig. It makes a single attempt, and
	 * any non-200 status returns null.
	 */
	public String getSerializeConfigByDefault(RequestParam requestParam)
	{
		if (requestParam == null || requestParam.getTypeId() == 0)
		{
			logger.error("getServerList|param is invalid" + requestParam);
			return null;
		}
		PostMethod postMethod = null;
		try
		{
			postMethod = new PostMethod("/findConfigDBInfo");
			postMethod.addParameter("request_serial_info", String.valueOf(requestParam.getTypeId()));
			postMethod.addParameter("client_ip", requestParam.getIp());
			HttpMethodParams params = new HttpMethodParams();
			//设置超时时间
			//如果服务器宕机，有可能在解析请求数据读超时
			params.setSoTimeout(60000);
			postMethod.setParams(params);
			if (logger.isInfoEnabled())
			{
				// Logs the default host and port that the relative path will hit.
				logger.info("host| " + httpClient.getHost() + " |port| " + httpClient.getPort() + "|path|" + postMethod.getPath());
			}
			int httpStatus = httpClient.executeMethod(postMethod);
			if (logger.isInfoEnabled())
			{
				logger.info("requestParam|" + requestParam + "|returnCode|" + httpStatus);
			}
			switch (httpStatus)
			{
				case SC_OK:
				{
					return this.getSerializeInfoFromBody(postMethod);
				}
				case SC_NOT_MODIFIED:
				{
					logger.error("配置中心没有数据变化");
					break;
				}
				case SC_NOT_FOUND:
				{
					logger.error("请求的url不存在，请求的Url为:" + "/findConfigDBInfo");
					break;
				}
				case SC_SERVICE_UNAVAILABLE:
				{
					logger.error("配置中心的服务不可用，请检查");
					break;
				}
			}
		}
		catch (Exception e)
		{
			logger.error("getServerList|" + requestParam, e);
		}
		finally
		{
			try
			{
				if (postMethod != null)
				{
					postMethod.releaseConnection();
				}
			}
			catch (Exception e)
			{
				logger.error("释放连接出现异常" + requestParam, e);
			}
		}
		return null;
	}

	/**
	 * 初始化httpClient
	 */
	protected void initHttpClient()
	{
		HostConfiguration hostConfiguration = new HostConfiguration();
		hostConfiguration.setHost("configserver.example", 80);
		MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		//设置关闭的连接的间隔时间
		connectionManager.closeIdleConnections(30000L);
		HttpConnectionManagerParams params = new HttpConnectionManagerParams();
		//设置是否检查失效连接
		params.setStaleCheckingEnabled(true);
		//每个主机的最大并行链接数
		params.setMaxConnectionsPerHost(hostConfiguration, 20);
		//客户端总并行链接最大数
		params.setMaxTotalConnections(20);
		//设置连接超时时间(单位毫秒)
		params.setConnectionTimeout(2000);
		//设置读数据超时时间(单位毫秒)
		params.setSoTimeout(60000);
		//设置参数
		connectionManager.setParams(params);
		// The connection manager must receive its params before the client wraps it, so that the
		// pool limits apply to every request.
		httpClient = new HttpClient(connectionManager);
		httpClient.setHostConfiguration(hostConfiguration);
		HttpClientParams httpClientParams = new HttpClientParams();
		//从连接池中获取连接的超时时间
		httpClientParams.setConnectionManagerTimeout(2000L);
		httpClient.setParams(httpClientParams);
		if (logger.isInfoEnabled())
		{
			logger.info("initHttpClinet|" + "初始化HttpClient工作完成");
		}
	}

	/**
	 * Mirrors initHttpClient but takes host, port, pool sizes, stale checking and timeouts from
	 * netConfigure.
	 */
	protected void initHttpClinetByConfigure(ClientNetConfigure netConfigure)
	{
		HostConfiguration hostConfiguration = new HostConfiguration();
		hostConfiguration.setHost(netConfigure.getDomainName(), netConfigure.getHostPort());
		MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		//设置关闭的连接的间隔时间
		connectionManager.closeIdleConnections(netConfigure.getHostConnectionIdleTime() * 1000);
		HttpConnectionManagerParams params = new HttpConnectionManagerParams();
		//设置是否检查失效连接
		params.setStaleCheckingEnabled(netConfigure.isHostStaleCheck());
		//每个主机的最大并行链接数
		params.setMaxConnectionsPerHost(hostConfiguration, netConfigure.perHostMaxConn);
		//客户端总并行链接最大数
		params.setMaxTotalConnections(netConfigure.hostMaxConn);
		//设置连接超时时间(单位毫秒)
		params.setConnectionTimeout(netConfigure.connectionTimeout);
		//设置读数据超时时间(单位毫秒)
		params.setSoTimeout(netConfigure.sotimeout);
		//设置参数
		connectionManager.setParams(params);
		httpClient = new HttpClient(connectionManager);
		httpClient.setHostConfiguration(hostConfiguration);
		HttpClientParams httpClientParams = new HttpClientParams();
		//从连接池中获取连接的超时时间
		httpClientParams.setConnectionManagerTimeout(netConfigure.connectionTimeout);
		httpClient.setParams(httpClientParams);
		if (logger.isInfoEnabled())
		{
			logger.info("initHttpClinetByConfigure|" + netConfigure);
		}
	}

	/**
	 * 获取消息体数据信息，并且完成消息体中数据合法性校验
	 * <p>
	 * 1 如果从消息头含有MD5信息，那么就根据消息头中的MD5信息和消息体中的信息，进行MD5完整性校验
	 * 
	 * @return 返回序列化的配置信息
	 */
	private String getSerializeInfoFromBody(HttpMethod httpMethod)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("从消息体中获取序列化后的数据信息===================");
		}
		String serialInfo = null;
		try
		{
			//获取序列化信息
			serialInfo = this.getContent(httpMethod);
			if (logger.isDebugEnabled())
			{
				// With debug logging on, a null body throws here and the catch below returns null;
				// with debug off, checkMd5 rejects the null instead.
				logger.debug("接收到的消息长度:" + serialInfo.length() + "|content|" + serialInfo);
			}
			//1 获取消息头的信息，并且通过消息的内容计算MD5,然后和消息头进行验证
			Header[] heads = httpMethod.getResponseHeaders();
			String md5 = null;
			if (heads != null)
			{
				for (Header headTemp : heads)
				{
					if (headTemp.getName().equals("Set-Cookie"))
					{
						String value = headTemp.getValue();
						// A header value of CONTENT_MD5=abc splits into [CONTENT_MD5, abc], giving
						// abc. If several headers match, the last one wins.
						String[] nameValuePair = value.split("=");
						if (nameValuePair[0].equals("CONTENT_MD5"))
						{
							md5 = nameValuePair[1];
						}
					}
				}
			}
			if (md5 == null || md5.trim().equals(""))
			{
				logger.error("客户端收到从server返回的信息头部没有md5校验字段。");
				return null;
			}
			if (logger.isInfoEnabled())
			{
				logger.info("从server获取到的md5|" + md5);
			}
			if (this.checkMd5(serialInfo, md5))
			{
				return serialInfo;
			}
			return null;
		}
		catch (Exception e)
		{
			logger.error("获取序列化信息出现异常，异常信息|" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Compares the hex string from the MD5 helper with the server value using a case-sensitive
	 * equals, so both sides must use the same letter case.
	 */
	public boolean checkMd5(String serialInfo, String md5)
	{
		if (serialInfo == null || md5 == null || md5.trim().length() == 0)
		{
			logger.error("checkMd5|param is invalid|" + md5 + "|" + serialInfo);
			return false;
		}
		String md5Value = MD5.getInstance().getMD5String(serialInfo);
		if (md5Value != null && md5.equals(md5Value))
		{
			if (logger.isInfoEnabled())
			{
				logger.info("md5校验成功，校验结果为:" + md5Value);
			}
			return true;
		}
		else
		{
			logger.error("checkMd5|校验失败，从server端传递过来的md5值为|" + md5 + "|校验得到的md5为|" + md5Value);
			if (logger.isDebugEnabled())
			{
				logger.debug("md5校验失败，返回的数据长度为:" + serialInfo.length() + "|content|" + serialInfo);
			}
			return false;
		}
	}

	private boolean isZipContent(HttpMethod httpMethod)
	{
		if (null != httpMethod.getResponseHeader("Content-Encoding"))
		{
			String contentEncoding = httpMethod.getResponseHeader("Content-Encoding").getValue();
			// Substring match on the lowercased value, so both gzip and x-gzip are treated as
			// compressed.
			if (contentEncoding.toLowerCase().indexOf("gzip") > -1)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The gzip path decodes with the response charset and never returns null: on an error it
	 * returns whatever was read so far, possibly an empty string. The plain path returns null when
	 * the body can't be read.
	 */
	private String getContent(HttpMethod httpMethod)
	{
		StringBuilder contentBuilder = new StringBuilder();
		if (isZipContent(httpMethod))
		{
			InputStream is = null;
			GZIPInputStream gzin = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			try
			{
				is = httpMethod.getResponseBodyAsStream();
				gzin = new GZIPInputStream(is);
				isr = new InputStreamReader(gzin, ((HttpMethodBase) httpMethod).getResponseCharSet());
				br = new BufferedReader(isr);
				char[] buffer = new char[4096];
				int readlen = -1;
				// Reads in 4096-char chunks until end of stream, appending only the readlen chars
				// filled each time.
				while ((readlen = br.read(buffer, 0, buffer.length)) != -1)
				{
					contentBuilder.append(buffer, 0, readlen);
				}
			}
			catch (Exception e)
			{
				logger.error("getContent|解析消息体出现异常,采用的是压缩模式|" + e.getMessage(), e);
			}
			finally
			{
				// Each stream is closed separately and any exception is swallowed, so a stream
				// left null by an early failure does not stop the others from closing.
				try
				{
					br.close();
				}
				catch (Exception e2)
				{
				}
				try
				{
					isr.close();
				}
				catch (Exception e2)
				{
				}
				try
				{
					gzin.close();
				}
				catch (Exception e2)
				{
				}
				try
				{
					is.close();
				}
				catch (Exception e2)
				{
				}
			}
		}
		else
		{
			String content = null;
			try
			{
				content = httpMethod.getResponseBodyAsString();
			}
			catch (Exception e)
			{
				logger.error("getContent|解析消息体是出现异常，采用的是非压缩模式|" + e.getMessage(), e);
			}
			if (null == content)
			{
				return null;
			}
			contentBuilder.append(content);
		}
		return contentBuilder.toString();
	}

	/**
	 * 合并请求url，获取最终的url路径
	 * 
	 * @param ip
	 *            请求的ip
	 * @param port
	 *            端口地址
	 * @param uri
	 *            请求的路劲
	 */
	private String mergeUrl(String ip, int port, String uri)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(HTTP_PREFIX).append(ip).append(":").append(port).append(uri);
		return sb.toString();
	}

	/**
	 * Assigns the same field as setServerListInfo; either setter enables server-list routing.
	 */
	public void setServerList(ConfigServiceAddressInfo configServiceAddressInfo)
	{
		this.serverListInfo = configServiceAddressInfo;
	}

	public ConfigServiceAddressInfo getServerListInfo()
	{
		return serverListInfo;
	}

	public void setServerListInfo(ConfigServiceAddressInfo serverListInfo)
	{
		this.serverListInfo = serverListInfo;
	}
}
