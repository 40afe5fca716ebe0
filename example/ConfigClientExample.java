/*
 * Points the client at one config center by using HOST and PORT both as the default host of
 * NetServiceImpl and as the only entry of its server list. It then hands that net service to a
 * ConfigServiceImpl, prints the config for each later argument parsed as a type id, and prints the
 * health text.
 */
import com.jd.order.purchase.config.client.service.impl.ConfigServiceImpl;
import com.jd.order.purchase.config.client.service.impl.NetServiceImpl;
import com.jd.order.purchase.config.configinfo.AddressInfoDto;
import com.jd.order.purchase.config.configinfo.ConfigServiceAddressInfo;
import com.jd.order.purchase.config.domain.ClientNetConfigure;

/**
 * Example caller: loads configs from a config center at HOST PORT.
 * Arguments: HOST PORT TYPE_ID...
 */
public class ConfigClientExample {

	public static void main(String[] args) {
		ClientNetConfigure configure = new ClientNetConfigure();
		configure.setDomainName(args[0]);
		configure.setHostPort(Integer.parseInt(args[1]));
		NetServiceImpl netService = new NetServiceImpl(configure);

		AddressInfoDto address = new AddressInfoDto();
		address.setIp(args[0]);
		address.setPort(Integer.parseInt(args[1]));
		ConfigServiceAddressInfo serverList = new ConfigServiceAddressInfo();
		serverList.getAddressInfoList().add(address);
		netService.setServerList(serverList);

		ConfigServiceImpl configService = new ConfigServiceImpl();
		configService.setNetService(netService);
		// Type ids start at args[2]. With only HOST and PORT given, nothing is fetched, but the
		// health text is still printed.
		for (int i = 2; i < args.length; i++) {
			System.out.println("config " + args[i] + ":\n" + configService.getConfigByTypeId(Integer.parseInt(args[i])));
		}
		System.out.println(configService.healthInfo());
		// the library's refresh and dump threads never end by themselves
		System.exit(0);
	}
}
