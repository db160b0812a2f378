package info.selviro;

import static info.selviro.Janelas.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.UIManager;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A janela principal de 002_selviro, compilada à parte contra as classes do programa (como diz o
 * README) e usada como um usuário a usa.
 */
public class Aprovados002Test {

	private static Class<?> classe;
	private Window a;

	@BeforeClass
	public static void compila() throws Exception {
		// Os testes rodam em target/.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-encoding", "UTF-8",
				"-cp", "classes", "-d", "a2", "../002_selviro/src/main/java/info/selviro/Aprovados.java"));
		URL[] caminho = {new File("a2").toURI().toURL(), new File("classes").toURI().toURL()};
		classe = new URLClassLoader(caminho, null).loadClass("info.selviro.Aprovados");
	}

	@Before
	public void abre() throws Exception {
		a = Janelas.abre(classe);
	}

	@After
	public void fechaJanelas() throws Exception {
		fechaTudo();
	}

	@Test
	public void iniciarListaOsAprovadosPorCurso() throws Exception {
		// Linhas em branco, espaços no início e espaços repetidos não atrapalham os nomes, e um novo
		// Iniciar! substitui o resultado anterior.
		String resultado = "DIREITO\n\tANA LIMA\n\tJOAO DA SILVA\n\nMEDICINA\n\tPEDRO ALVES\n\nNúmero de aprovados: 3";
		for (int vez = 0; vez < 2; vez++) {
			preenche(a, "Ana Lima\n\n João da Silva\nPedro  Alves",
					"PEDRO ALVES - MEDICINA\nANA LIMA - DIREITO\nJOAO DA SILVA - DIREITO");
			responde("Curso/vaga", "Não");
			assertEquals(resultado, texto(a));
		}
	}

	@Test
	public void iniciarSemOsArquivos() throws Exception {
		iniciaSemOsArquivos(a);
	}

	@Test
	public void correcaoEVagasPedidasDeNovo() throws Exception {
		// A linha sem " - " e o que não é número são pedidos de novo; cancelar encerra as vagas.
		preenche(a, "Pedro Alves\nAna Lima", "PEDRO ALVES DIREITO\nANA LIMA - MEDICINA");
		digita("Erro na conversão", "PEDRO ALVES DIREITO", OK);
		digita("Erro na conversão", "PEDRO ALVES - DIREITO", OK);
		responde("Curso/vaga", "Sim");
		digita("Número de vagas", "quarenta", OK);
		digita("Número de vagas", "40", OK);
		String cancelar = UIManager.getString("OptionPane.cancelButtonText");
		responde("Número de vagas", cancelar);
		assertEquals("DIREITO\n\tPEDRO ALVES\n\nMEDICINA\n\tANA LIMA\n\nNúmero de aprovados: 2\n\n\n"
				+ "DIREITO\n\t40 VAGAS\t1 APROVADOS\t\t2.5%\n", texto(a));
		assertNull(acha("Número de vagas"));

		// Cancelar a correção interrompe o Iniciar!.
		clica(a, "Iniciar!");
		responde("Erro na conversão", cancelar);
		assertEquals("", texto(a));
	}

	@Test
	public void adaptadorComSeparador() throws Exception {
		grava("vestibular.txt", "ANA LIMA DIREITO");
		assertEquals("ANA LIMA - DIREITO", visualizaComSeparador(abreAdaptador(a), "direito"));
	}
}
